package com.zalsalin.melvivio.data;

import com.zalsalin.melvivio.util.Logger;

public final class ItemInfo {
	public String name;
	public String value;
	public String description;
	public boolean checked;
    /**
     * 文本信息
     */
    private String title = "";
	/**
     * 副标题
     */
    private String subtitle = "";

    /**
     * 当前标识
     */
    private String label;

	/**
     * 当前页号
     */
    private int pageNo;
    
    /**
     * 总页数
     */
    private int pageCount;

    /**
     * 自定义信息
     */
    private String extra;
    private long timestamp;
    private String signature;
    
    /**
	 * 获取传递过来的当前时间戳
	 */
	public final long getTimestamp() {
		return timestamp;
	}
	
	/**
     * @param pageNo 要设置的 pageNo
     */
    public final void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
    
	/**
	 * 设置当前时间戳
	 * @param timeStamp
	 */
	public final void setTimestamp(long timeStamp) {
		this.timestamp = timeStamp;
	}
	
	/**
	 * 设置当前时间
	 * @param time
	 */
	public final void setTimestamp(String time){
		try{
			if(!time.equals("")){
				timestamp = Long.parseLong(time);
			}else{
				timestamp = 0;
			}
		}catch(Exception ex){
			ex.printStackTrace();
			timestamp = 0;
		}
	}
	/**
     * @return Returns the pageNo.
     */
    public final int getPageNo() {
        return pageNo;
    }

    /**
     * @param pageCount 要设置的 pageCount
     */
    public final void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }


    public final void setSignature(String sign) {
        this.signature = sign;
    }
    
    /**
     * @return Returns the pageCount.
     */
    public final int getPageCount() {
        return pageCount;
    }


    public final void setLabel(String label) {
		this.label = label;
	}

	/**
     * @return Returns the extra.
     */
    public final String getExtra() {
        return extra;
    }

    /**
     * @param extra The extra to set.
     */
    public final void setExtra(String extra) {
        this.extra = extra;
    }


    /**
     * @return Returns the text.
     */
    public final String getTitle() {
        return title;
    }

    /**
     * @param text The text to set.
     */
    public final void setTitle(String text) {
        this.title = text;
    }
	public final void setSubtitle(String text) {
		this.subtitle = text;
	}

	/**
	 * Uses the same "_" format as the page parser: field 1 is the page number, field 2 the page
	 * count and field 3 the extra text. Anything past field 3 is ignored.
	 */
	public final void parseInfo(String pageInfo) {
		try{
			String[] strarray = pageInfo.split("_");
			String[] _s = new String[4];
			Logger.log("userpage","strarray = " + strarray.length);
			// This is assigned before the length check. If field 2 is not a number, pageNo is
			// already changed while pageCount and extra keep their previous values.
			this.pageNo = Integer.parseInt(strarray[1]);
			// With fewer than four fields, extra becomes "" and a missing page count becomes 0.
			// For example, "a_2_5" yields pageNo 2 and pageCount 5.
			if(strarray.length<4){
				System.arraycopy(strarray,0,_s,0,strarray.length);
				if(strarray.length<3){
					_s[2] = "0";
				}
				_s[3] = "";
			}else{
				System.arraycopy(strarray,0,_s,0,_s.length);
			}
			this.pageCount = Integer.parseInt(_s[2]);
			this.extra = _s[3];
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
