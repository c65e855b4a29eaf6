/*
 * General event carried on the EventBus, where action says what happened and decides which fields
 * matter. Each constructor fills only its own fields; the rest stay null or 0. ApkDownloadThread
 * uses size and data, and BaseXinxiActivity reads data for actions 10 and 11.
 */
package com.example.zyh.sxymiaocai.event;

public class MessageEvent {

    private int action;
    private String data;
    private long size;
    private String contact;//分院联系人:电话
    private String address;
    private int id;

    public MessageEvent(int action, String data) {
        this.action = action;
        this.data = data;
    }

    public MessageEvent(int action, long size) {
        this.action = action;
        this.size = size;
    }

    public MessageEvent(int action, String data, String contact, String address, int id) {
        this.action = action;
        this.data = data;
        this.contact = contact;
        this.address = address;
        this.id = id;
    }

    public int getAction() {
        return action;
    }

    public String getData() {
        return data;
    }

    public long getSize() {
        return size;
    }

    public String getContact() {
        return contact;
    }

    public String getAddress() {
        return address;
    }

    public int getId() {
        return id;
    }
}
