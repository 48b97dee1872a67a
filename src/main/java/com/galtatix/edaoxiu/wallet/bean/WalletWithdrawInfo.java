package com.galtatix.edaoxiu.wallet.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of User/user_bank: the user's bank cards.
 */
public class WalletWithdrawInfo extends BaseVO {
    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String card_no;
        private String bank_name;
        private String logo;
        private String cardtype;

        public String getId() {
            return id;
        }

        public String getCard_no() {
            return card_no;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getLogo() {
            return logo;
        }

        public String getCardtype() {
            return cardtype;
        }
    }
}
