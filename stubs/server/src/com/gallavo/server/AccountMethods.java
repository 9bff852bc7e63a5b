/*
 * Registers the sign-in, clerk sign-in, registration, password-reset, token-refresh and
 * push-binding methods on the Backend, all working on its shared State. Registration and the
 * password reset need the SMS code stored for the phone and drop it once used, while the verify
 * step leaves it in place for the reset that follows. Sign-ins and registration issue a new token,
 * the refresh returns the token it was sent, and all four answer through login, which picks the
 * clerk's store or else the merchant's first store.
 */
package com.gallavo.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.gallavo.server.Backend.map;

/** Stand-in backend (see Backend): sign-in, clerk sign-in, registration, forgotten password, token refresh and push binding. */
final class AccountMethods {
    private AccountMethods() {
    }

    static void register(final Backend b) {
        final State st = b.state;

        // the phone is sent as member_no (and again as phone), the password in plain text
        b.open("merchant.member.store.login", r -> {
            State.Member m = st.memberByPhone(r.need("member_no", "请输入手机号"));
            if (m == null || !m.password.equals(r.need("password", "请输入密码"))) throw new Backend.Fail("手机号或密码错误");
            return login(b, m, b.issueToken(m.member_no, null), null);
        });

        // clerk: the merchant's phone, the store's login id (store_id) and the store password (store_pwd)
        b.open("cn.gallavo.merchant.store.login", r -> {
            State.Member m = st.memberByPhone(r.need("member_no", "请输入手机号"));
            String loginId = r.need("store_id", "请输入店员账号");
            String pwd = r.need("store_pwd", "请输入密码");
            for (State.Store s : m == null ? new ArrayList<State.Store>() : st.storesOf(m.member_no)) {
                if (s.store_login_id.equals(loginId) && !s.store_pwd.isEmpty() && s.store_pwd.equals(pwd)) {
                    return login(b, m, b.issueToken(m.member_no, s.store_no), s.store_no);
                }
            }
            throw new Backend.Fail("店员账号或密码错误");
        });

        b.open("gallavo.smartpos.member.getActivationCode", r -> {
            String phone = phone(r.get("phone"));
            if (st.memberByPhone(phone) != null) throw new Backend.Fail("该手机号已注册");
            b.sendSms(phone, phone);
            return map();
        });

        // pwd arrives AES-encrypted (key AES_KEY_16_BYTES) and is kept in plain text, as logins send it;
        // activation_code is the code sent to the phone
        b.open("cn.gallavo.merchant.mcode.register.qdcrm", r -> {
            String phone = phone(r.get("phone"));
            if (st.memberByPhone(phone) != null) throw new Backend.Fail("该手机号已注册");
            checkCode(st, phone, r.get("activation_code"));
            String pwd = Backend.decryptAes(r.need("pwd", "请输入密码"), Backend.AES_KEY);
            if (pwd.length() < 6 || pwd.length() > 15) throw new Backend.Fail("密码长度为6-15位");
            String referrer = r.get("qdcrm_mobile");
            if (!referrer.isEmpty()) phone(referrer);
            State.Member m = new State.Member();
            m.member_no = "M" + st.newId();
            m.phone = phone;
            m.password = pwd;
            m.mcode_rate_list = new ArrayList<>(st.defaultRates);
            st.members.add(m);
            State.Store s = new State.Store();
            s.store_no = "S" + st.newId();
            s.member_no = m.member_no;
            s.store_alias = "我的门店";
            s.contact_phone = phone;
            st.stores.add(s);
            State.Level base = new State.Level();
            base.rule_id = String.valueOf(st.newId());
            base.member_no = m.member_no;
            base.level_name = "普通会员";
            base.cost_amount = "10";
            base.growth_value = "1";
            st.levels.add(base);
            st.smsCodes.remove(phone);
            return login(b, m, b.issueToken(m.member_no, null), null);
        });

        b.open("gallavo.user.password.forgot.smscode.get", r -> {
            String phone = known(st, r.need("member_id", "请输入手机号"));
            b.sendSms(phone, phone);
            return map();
        });

        b.open("gallavo.user.password.forgot.smscode.verify", r -> {
            checkCode(st, known(st, r.need("member_id", "请输入手机号")), r.get("code"));
            return map();
        });

        b.open("gallavo.user.password.forgot.reset", r -> {
            String phone = known(st, r.need("member_id", "请输入手机号"));
            checkCode(st, phone, r.get("code"));
            String pwd = r.need("password", "请输入新密码");
            if (pwd.length() < 6 || pwd.length() > 15) throw new Backend.Fail("密码长度为6-15位");
            st.memberByPhone(phone).password = pwd;
            st.smsCodes.remove(phone);
            return map();
        });

        b.on("gallavo.user.oauth.get", r -> login(b, r.member(), r.get("access_token"), r.session.storeNo));

        // member_no is the merchant's number, or the clerk's store number
        b.on("gallavo.msg.cid.bind", r -> {
            String owner = r.need("member_no", "缺少商户编号");
            if (!owner.equals(r.session.memberNo) && !owner.equals(r.session.storeNo)) throw new Backend.Fail("无权操作该商户");
            st.cids.put(r.need("cid", "缺少推送编号"), owner);
            return map();
        });
    }

    /** LoginResponseMsg: token, member, authenticate, store; for a clerk the store is the clerk's. */
    static Map<String, Object> login(Backend b, State.Member m, String token, String clerkStore) {
        List<State.Store> stores = b.state.storesOf(m.member_no);
        State.Store s = clerkStore != null ? b.state.store(clerkStore) : stores.isEmpty() ? new State.Store() : stores.get(0);
        return map("token", map("access_token", token),
                "member", map("member_no", m.member_no, "member_name", m.member_name, "phone", m.phone,
                        "bank", m.bank, "card_num", m.card_num, "store_no", s.store_no),
                "authenticate", map("status", m.status, "bank_state", m.bank_state),
                "store", map("auth_flag", s.auth_flag, "store_no", s.store_no));
    }

    private static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Backend.Fail("请输入正确的手机号");
        return phone;
    }

    private static String known(State st, String phone) {
        if (st.memberByPhone(phone) == null) throw new Backend.Fail("该手机号未注册");
        return phone;
    }

    private static void checkCode(State st, String phone, String code) {
        if (code.isEmpty() || !code.equals(st.smsCodes.get(phone))) throw new Backend.Fail("验证码错误");
    }
}
