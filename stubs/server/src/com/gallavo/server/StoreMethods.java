package com.gallavo.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.gallavo.server.Backend.map;

/** Stand-in backend (see Backend): settlement type and cards, store QR codes, store management and the WeChat message managers. */
final class StoreMethods {
    private StoreMethods() {
    }

    static void register(final Backend b) {
        final State st = b.state;

        b.on("cn.gallavo.merchant.mcode.queryMemberRate", r -> {
            State.Member m = r.member();
            return map("mcode_rate_list", m.mcode_rate_list, "speed_memo", st.speed_memo, "payee_memo", st.payee_memo,
                    "cmbc_memo", st.cmbc_memo, "gallavo_clear_card", m.gallavo_clear_card,
                    "cmbc_clear_card", m.cmbc_clear_card, "clear_type", m.clear_type);
        });

        // the chosen type arrives as client_type: "1" D0 and "2" T1 need the settlement card,
        // "3" the Minsheng card, under review (2) or opened (4)
        b.on("cn.gallavo.merchant.mcode.updateMemberClearType", r -> {
            State.Member m = r.member();
            String type = r.get("client_type");
            if (!type.equals("1") && !type.equals("2") && !type.equals("3")) throw new Backend.Fail("结算方式不存在");
            int card = type.equals("3") ? m.cmbc_clear_card.statue : m.gallavo_clear_card.statue;
            if (card != 2 && card != 4) throw new Backend.Fail("请先绑定结算银行卡");
            m.clear_type = type;
            return map();
        });

        // a new settlement card goes to review: status 2 (审核中), not 4
        b.on("gallavo.user.bankbind.update", r -> {
            String cardNo = cardNo(r.need("card_no", "请输入银行卡号"));
            String holder = r.need("card_holder", "请输入持卡人姓名");
            String bank = r.need("bank_name", "请输入开户银行");
            State.Member m = r.member();
            m.gallavo_clear_card.statue = 2;
            m.gallavo_clear_card.cardNo = cardNo;
            m.bank = bank;
            m.card_num = cardNo;
            m.bank_state = "2";
            if (m.member_name.isEmpty()) m.member_name = holder;
            return map();
        });

        // likewise the Minsheng card goes to review (status 2)
        b.on("cn.gallavo.merchant.mcode.register.cmbc", r -> {
            r.need("card_bank", "请输入开户银行");
            r.need("card_holder", "请输入持卡人姓名");
            String cardNo = cardNo(r.need("card_no", "请输入银行卡号"));
            r.need("licence_valid_thru", "请输入营业执照有效期");
            r.member().cmbc_clear_card.statue = 2;
            r.member().cmbc_clear_card.cardNo = cardNo;
            return map();
        });

        // store_no names the asking store; the list holds every store of the merchant (a clerk: its own)
        b.on("cn.gallavo.merchant.mcode.qrcode.storecodelist", r -> {
            if (!r.get("store_no").isEmpty()) r.store(r.get("store_no"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.Store s : st.storesOf(r.session.memberNo)) {
                if (r.clerk() && !s.store_no.equals(r.session.storeNo)) continue;
                list.add(map("store_alias", s.store_alias, "store_no", s.store_no, "store_login_id", s.store_login_id,
                        "qrcode_list", codes(st, s.store_no)));
            }
            return map("store_list", list);
        });

        b.on("cn.gallavo.merchant.mcode.qrcode.sendsms", r -> {
            State.Store s = r.store(r.need("store_no", "缺少门店编号"));
            b.sendSms(s.store_no, r.member().phone);
            return map();
        });

        // generates a code for the store once valid_code is the code sent for it
        b.on("cn.gallavo.merchant.mcode.qrcode.genbind", r -> {
            State.Store s = r.store(r.need("store_no", "缺少门店编号"));
            if (!st.smsCodes.containsKey(s.store_no)) throw new Backend.Fail("请先获取短信验证码");
            if (!r.get("valid_code").equals(st.smsCodes.get(s.store_no))) throw new Backend.Fail("输入验证码错误");
            st.smsCodes.remove(s.store_no);
            State.QRCode q = new State.QRCode();
            q.qrcode_no = "Q" + (20000000 + st.newId());
            q.qrcode_href = "http://pay.example/qr/" + q.qrcode_no;
            q.qrcode_pwd = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
            q.member_no = s.member_no;
            q.store_no = s.store_no;
            st.qrcodes.add(q);
            // the new code alone, without its owner: the app fills in member_no and store_no
            return map("qrcode", map("qrcode_no", q.qrcode_no, "qrcode_name", q.qrcode_name, "qrcode_href", q.qrcode_href,
                    "qrcode_pwd", q.qrcode_pwd), "qrcode_list_json", codes(st, s.store_no));
        });

        // code: what the scanned sticker holds (its qrcode_href), or its number
        b.on("cn.gallavo.merchant.mcode.code.validate", r -> {
            String code = r.need("code", "请扫描二维码");
            for (State.QRCode q : st.qrcodes) {
                if (q.qrcode_href.equals(code) || q.qrcode_no.equals(code)) {
                    if (!q.store_no.isEmpty()) throw new Backend.Fail("该二维码已被绑定");
                    return map("qrcode", q);
                }
            }
            throw new Backend.Fail("无效的二维码");
        });

        // binds an unbound code (found by qrcode_str = its qrcode_pwd) to store_no, or renames
        // (and, with another store_no of the merchant, moves) one of the merchant's codes
        b.on("cn.gallavo.merchant.mcode.bind.code", r -> {
            String pwd = r.need("qrcode_str", "二维码不存在");
            String name = r.need("qrcode_name", "请输入二维码别称");
            State.QRCode q = null;
            for (State.QRCode c : st.qrcodes) {
                if (c.qrcode_pwd.equals(pwd)) q = c;
            }
            if (q == null) throw new Backend.Fail("二维码不存在");
            if (!q.store_no.isEmpty()) {
                if (!q.member_no.equals(r.session.memberNo)) throw new Backend.Fail("该二维码已被绑定");
                r.store(q.store_no);
            }
            String storeNo = r.get("store_no");
            if (storeNo.isEmpty() && q.store_no.isEmpty()) throw new Backend.Fail("缺少门店编号");
            if (!storeNo.isEmpty()) q.store_no = r.store(storeNo).store_no;
            q.member_no = r.session.memberNo;
            q.qrcode_name = name;
            return map("code_list", codes(st, q.store_no));
        });

        // store_no carries the store number, store_id the clerk's login id, store_pwd the AES password
        b.on("cn.gallavo.merchant.store.resetlogin", r -> {
            State.Store s = r.store(r.need("store_no", "缺少门店编号"));
            String pwd = Backend.decryptAes(r.need("store_pwd", "请输入密码"), Backend.AES_KEY);
            if (pwd.length() < 6 || pwd.length() > 15) throw new Backend.Fail("密码长度为6-15位");
            String loginId = r.get("store_id");
            for (State.Store other : st.storesOf(s.member_no)) {
                if (other != s && !loginId.isEmpty() && other.store_login_id.equals(loginId)) throw new Backend.Fail("店员账号已存在");
            }
            if (!loginId.isEmpty()) s.store_login_id = loginId;
            s.store_pwd = pwd;
            return map();
        });

        b.on("merchant.store.info.query", r -> {
            State.Store s = r.store(r.need("store_no", "缺少门店编号"));
            return map("store_no", s.store_no, "store_alias", s.store_alias, "store_name", s.store_name,
                    "store_login_id", s.store_login_id, "store_address", s.store_address,
                    "contact_phone", s.contact_phone, "auth_flag", s.auth_flag);
        });

        // the store's WeChat follow code and its managers (the query, despite the name)
        b.on("cn.gallavo.merchant.pub.manager.bind", r -> {
            State.Store s = r.store(r.need("storeNo", "缺少门店编号"));
            return map("qrcode_url", b.img(s.wechat_qrcode.isEmpty() ? "wechat_" + s.store_no + ".png" : s.wechat_qrcode),
                    "manager_list", managers(b, s.store_no));
        });

        b.on("cn.gallavo.merchant.pub.manager.delete", r -> {
            State.Store s = r.store(r.need("store_no", "缺少门店编号"));
            String id = r.need("manager_id", "请选择管理员");
            for (Iterator<State.Manager> it = st.managers.iterator(); it.hasNext(); ) {
                State.Manager m = it.next();
                if (m.manager_id.equals(id) && m.store_no.equals(s.store_no)) {
                    it.remove();
                    return map("manager_list", managers(b, s.store_no));
                }
            }
            throw new Backend.Fail("管理员不存在");
        });
    }

    private static String cardNo(String cardNo) {
        String digits = cardNo.replace(" ", "");
        if (!digits.matches("\\d{12,19}")) throw new Backend.Fail("请输入正确的银行卡号");
        return digits;
    }

    static List<State.QRCode> codes(State st, String storeNo) {
        List<State.QRCode> list = new ArrayList<>();
        for (State.QRCode q : st.qrcodes) {
            if (q.store_no.equals(storeNo)) list.add(q);
        }
        return list;
    }

    private static List<JsonObject> managers(Backend b, String storeNo) {
        List<JsonObject> list = new ArrayList<>();
        for (State.Manager m : b.state.managers) {
            if (!m.store_no.equals(storeNo)) continue;
            JsonObject o = Backend.json(m);
            o.addProperty("manager_head_img", b.img(m.manager_head_img));
            list.add(o);
        }
        return list;
    }
}
