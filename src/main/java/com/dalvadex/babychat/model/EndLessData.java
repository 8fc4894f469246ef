/*
 * Contract for response types that hand their item list to generic list code, as CheckClassDetail
 * does with babys.
 */
package com.dalvadex.babychat.model;

import java.util.List;

public interface EndLessData<E> {

	public List<E> getListDatas();

}
