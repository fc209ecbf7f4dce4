/*
 * Read-only id and display name of one auction session; both fields have getters and no setters.
 */
package com.beldetor.entity.common;

/** 发拍场次 */
public class CWAuctionSession {
    private int auctionSessionID;
    private String auctionSessionName;

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public String getAuctionSessionName() {
        return auctionSessionName;
    }
}
