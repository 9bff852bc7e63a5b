/*
 * Groups what a login reply may carry into nested holders: the access token, the member profile,
 * the verification state and the store. All values are text.
 */
package com.gallavo.horse.comm.response;

/**
 * Reply of the member login, the store (clerk) login, registration and the login refresh.
 */
public class LoginResponseMsg extends GallavoResponseMsg {
    public Token token;
    public Member member;
    public Authenticate authenticate;
    public Store store;

    public static class Token {
        /**
         * The token that later requests depend on.
         */
        public String access_token;
    }

    public static class Member {
        public String member_no;
        public String member_name;
        public String phone;
        public String bank;
        public String card_num;
        /**
         * The member's own store number; Store below carries one as well.
         */
        public String store_no;
    }

    public static class Authenticate {
        public String status;
        public String bank_state;
    }

    public static class Store {
        public String auth_flag;
        public String store_no;
    }
}
