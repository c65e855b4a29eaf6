/*
 * Paged reply of InvoiceListItem rows, each holding only an int id and a name string. The page
 * list itself is null when the reply omits it, so callers check before iterating.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class InvoiceListResult extends BaseResponse {
    private InvoiceListData data;

    public InvoiceListData getData() { return data; }
    public void setData(InvoiceListData data) { this.data = data; }

    public static class InvoiceListData extends PageData<InvoiceListData.InvoiceListItem> {
        public static class InvoiceListItem {
            private int id;
            private String name;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }

            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
        }
    }
}
