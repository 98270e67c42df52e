/*
 * Holds display text for one entry, plus an id and paging fields that are filled from strings:
 * setId parses the id and falls back to 0 on empty, null or non-numeric input, while parsePageInfo
 * fills pageNo, pageSize and extra from an underscore-separated string.
 */
package com.zalsalin.melvivio.data;

import com.zalsalin.melvivio.util.Logger;

public final class PageInfo {
	public String title = "";
	public String author = "";
	public String summary = "";
	public String url = "";
	public String cover = "";
	public String date = "";
	public String tag = "";
	public String brief = "";
	public String category = "";
	public String icon = "";
	public String source = "";
	public String remark = "";
	public int index;
	public int total;

    private long id;

    /**
     * 当前页号
     */
    private int pageNo;

    /**
     * 总页数
     */
    private int pageSize;

    /**
     * 自定义信息
     */
    private String extra;
    
	public final int getPageNo() {
		return pageNo;
	}
	
	public final void setId(String id){
		try{
			if(!id.equals("")){
				this.id = Long.parseLong(id);
			}else{
				this.id = 0;
			}
		}catch(Exception ex){
			ex.printStackTrace();
			this.id = 0;
		}
	}
	
	public final int getPageSize() {
		return pageSize;
	}

	public final void parsePageInfo(String pageInfo) {
		try{
			String[] strarray = pageInfo.split("_");
			String[] _s = new String[4];
			Logger.log("userpage","strarray = " + strarray.length);
			// Without an underscore, index 1 is out of range, so the catch fires and nothing
			// changes.
			this.pageNo = Integer.parseInt(strarray[1]);
			// Fewer than four fields sets extra to "", and pageSize to 0 when field 2 is
			// missing as well. So "p_3_20" gives pageSize 20.
			if(strarray.length<4){
				System.arraycopy(strarray,0,_s,0,strarray.length);
				if(strarray.length<3){
					_s[2] = "0";
				}
				_s[3] = "";
			}else{
				// Fields after the fourth are dropped: "p_1_10_x_y" gives extra "x".
				System.arraycopy(strarray,0,_s,0,_s.length);
			}
			// A bad size here leaves pageNo already updated but pageSize and extra unchanged.
			this.pageSize = Integer.parseInt(_s[2]);
			this.extra = _s[3];
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	public final String getExtra() {
		return extra;
	}

	public final long getId() {
		return id;
	}
	

}
