/*
 * Groups a list of towns and a list of areas together.
 */
package com.dalvadex.babychat.model;

import java.util.List;

/**
 * 文择描述：地区类
 */
public class CollectionAreaTown
{

    public List<TownList> towns;
    public List<AreaList> areas;
}
