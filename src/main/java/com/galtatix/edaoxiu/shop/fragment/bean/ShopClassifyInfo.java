/*
 * Nests the category tree in three levels: data lists the top categories, each of which holds
 * tmenu entries, and each of those holds sub_menu entries. Every level has an id and a
 * mobile_name.
 */
package com.galtatix.edaoxiu.shop.fragment.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.io.Serializable;
import java.util.List;

/**
 * Answer of Shop/shop_goods_cate: the three levels of goods categories; passed whole in a Bundle, so serializable.
 */
public class ShopClassifyInfo extends BaseVO {
    private int code;
    private String msg;
    /**
     * ShopClassifyFragment uses the position it reads as an index into this list, and checks it
     * against null and the list size first.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Each nested class implements Serializable itself. Java serialization needs every object
     * reachable from the written one to be serializable, so dropping it at any level would make
     * putting the answer into a Bundle fail.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String mobile_name;
        /**
         * No initialiser, so null unless it is filled in; ShopClassifyFragment passes it to its
         * adapter without a check.
         */
        private List<TmenuBean> tmenu;

        public String getId() {
            return id;
        }

        public String getMobile_name() {
            return mobile_name;
        }

        public List<TmenuBean> getTmenu() {
            return tmenu;
        }

        public static class TmenuBean implements Serializable {
            private String id;
            private String mobile_name;
            private List<SubMenuBean> sub_menu;

            public String getId() {
                return id;
            }

            public String getMobile_name() {
                return mobile_name;
            }

            public List<SubMenuBean> getSub_menu() {
                return sub_menu;
            }

            public static class SubMenuBean implements Serializable {
                private String id;
                private String mobile_name;

                public String getId() {
                    return id;
                }

                public String getMobile_name() {
                    return mobile_name;
                }
            }
        }
    }
}
