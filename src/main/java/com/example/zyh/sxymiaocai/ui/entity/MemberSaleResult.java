/*
 * Paged reply of MemberSaleItem rows with an int id, a name, a double price and a select_card
 * flag.
 */
package com.example.zyh.sxymiaocai.ui.entity;

public class MemberSaleResult extends BaseResponse {
    private MemberSaleData data;

    public MemberSaleData getData() { return data; }
    public void setData(MemberSaleData data) { this.data = data; }

    public static class MemberSaleData extends PageData<MemberSaleData.MemberSaleItem> {
        public static class MemberSaleItem {
            private int id;
            private String name;
            /**
             * A price like 19.9 is held as the nearest double, so display goes through formatting,
             * and equality checks on it compare exact bits.
             */
            private double price;
            /**
             * Defaults to false when absent, and each row carries its own flag.
             */
            private boolean select_card;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }

            public String getName() { return name; }
            public void setName(String name) { this.name = name; }

            public double getPrice() { return price; }
            public void setPrice(double price) { this.price = price; }

            public boolean isSelect_card() { return select_card; }
            public void setSelect_card(boolean select_card) { this.select_card = select_card; }
        }
    }
}
