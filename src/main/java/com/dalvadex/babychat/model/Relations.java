package com.dalvadex.babychat.model;

/**
 * type is one of the 0–6 codes listed on the field below; status is 0 or 1.
 */
public class Relations {
	public String id;
	public String avatar;
	public String name;
	
	
	public int status; //0: 不可编辑关系
					   //1: 可以编辑关系

	/**
	 * 1: 爸爸   0:妈妈  2:爷爷  3:奶奶  4:姥姥  5:姥爷 6:其他(自定义)
	 */
	public int type;
	
	/**
	 * 1: 爸爸   0:妈妈  2:爷爷  3:奶奶  4:姥姥  5:姥爷 6:其他(自定义)
	 * @param type
	 */
	public Relations(int type){
		this.type =type;
	}
	
	/**
	 * Leaves type at 0, the 妈妈 entry, and status at 0, meaning not editable.
	 */
	public Relations(){
		
	}
	
	@Override
	public boolean equals(Object o){
		Relations info = (Relations) o;
		return super.equals(o);
	}
}
