package com.gallavo.server;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's (see Backend) in-memory model. It is filled from the seed file (seed.json, one object
 * whose keys are these fields); times in the seed are offsets from "now" and become epoch
 * milliseconds at load, so the data is always recent. Fields marked {@link Internal} are kept by
 * the server and never sent to the app.
 */
public class State {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    @interface Internal {
    }

    public static class Rate {
        public String biz_clear = "", biz_name = "", rate = "";
    }

    public static class Card {
        public int statue = 1;
        public String cardNo = "";
    }

    public static class Member {
        public String member_no = "", phone = "", password = "", member_name = "", status = "1";
        public String bank = "", card_num = "", bank_state = "1", clear_type = "2";
        public List<Rate> mcode_rate_list = new ArrayList<>();
        public Card gallavo_clear_card = new Card(), cmbc_clear_card = new Card();
    }

    public static class Store {
        public String store_no = "", member_no = "", store_alias = "", store_name = "", store_address = "";
        public String contact_phone = "", auth_flag = "0", store_login_id = "", store_pwd = "", wechat_qrcode = "";
    }

    /** A QR code: bound to a store and member, or an unbound sticker (empty store_no and member_no). */
    public static class QRCode {
        public String qrcode_no = "", qrcode_name = "", qrcode_href = "", qrcode_pwd = "", member_no = "", store_no = "";
    }

    public static class Manager {
        public String manager_id = "", manager_nick_name = "", manager_head_img = "";
        @Internal
        public String store_no = "";
    }

    public static class Level {
        public String rule_id = "", level_name = "", level_critical_value = "0", cost_amount = "", growth_value = "";
        @Internal
        public String member_no = "";
    }

    /** A discount rule, as AddSaleParam. suit_rules holds rule ids. */
    public static class Discount {
        public String discount_id = "", discount_amount = "", discount_critical = "", discount_percent = "";
        public int discount_type, consume_type;
        public String suit_rules = "", type = "1";
        @Internal
        public String member_no = "";
    }

    /** A customer; the derived fields (showName, vipLevelName, couponNum, vipBalance...) are refreshed on every reply. */
    public static class Customer {
        public String channelName = "", storeNo = "", showName = "", customerNo = "", phone = "", headImage = "";
        public String address = "", sex = "", nickName = "", birthday = "", vipLevel = "", vipGrowthValue = "0";
        public String showNo = "", showFlag = "", customerName = "", storeName = "", couponNum = "0", vipBalance = "0.00";
        public String storeManager = "", vipLevelName = "";
        /** "1" member (has a level), "2" ordinary customer: the member list's type filter. */
        @Internal
        public String customerType = "1";
    }

    /** A consumption or recharge record (Consume). flowType 1 消费, 2 充值, 3 积分消费, 4 余额消费. */
    public static class Flow {
        public long createTime;
        public String amount = "0", flowType = "1", channel = "";
        @Internal
        public String customerNo = "";
        @Internal
        public int day, hour;
    }

    /** A coupon (MemberCoupon). platform "3" store, "2" alliance; couponStatus "2" once expired. */
    public static class Coupon {
        public int couponId;
        public String cardSerialNo = "", title = "", notice = "", description = "", timeType = "2";
        public BigDecimal reduceCost = BigDecimal.ZERO, leastCost = BigDecimal.ZERO, discountAmount = BigDecimal.ZERO;
        public long beginDatetime, endDatetime;
        public int fixedTerm, quantity, sendNum, checkNum;
        public String couponStatus = "1", useStatus = "1", color = "#cc463d", cardType = "1", platform = "3";
        public String storeNo = "", storeName = "", memberNo = "";
        /** Seed only: validity in days from today (timeType "1"). */
        @Internal
        public int beginDay, endDay;
    }

    /** A coupon held by a customer. publishStatus "1" unused, "3" used, "4" expired. */
    public static class Holding {
        public String customerNo = "", publishStatus = "1";
        public int couponId;
        public long time;
        public int day;
    }

    /**
     * A dated count: coupon sends/uses with alliance turnover and commission (couponEvents), help
     * sends/uses with income (helpEvents), advert exposures and profit (advertEvents).
     */
    public static class Event {
        public int couponId, send, check, expose;
        public String member_no = "", store_no = "";
        public BigDecimal turnover = BigDecimal.ZERO, commission = BigDecimal.ZERO, income = BigDecimal.ZERO, profit = BigDecimal.ZERO;
        public long time;
        public int day;

        void add(Event e) {
            send += e.send;
            check += e.check;
            expose += e.expose;
            turnover = turnover.add(e.turnover);
            commission = commission.add(e.commission);
            income = income.add(e.income);
            profit = profit.add(e.profit);
        }
    }

    public static class Advert {
        public String advert_id = "", advert_title = "";
        @Internal
        public String store_no = "";
    }

    /** A bill order. m/d/h place it in the seed: months back, day of month, hour. */
    public static class Order {
        public String trade_no = "", member_no = "", store_no = "", qr_code_no = "", amount = "0", status = "2";
        public String pay_type = "1", trade_type = "1", memo = "";
        public BigDecimal fee = BigDecimal.ZERO;
        public long time;
        public int m, d, h;
    }

    public String speed_memo = "", payee_memo = "", cmbc_memo = "";
    public List<Rate> defaultRates = new ArrayList<>();
    public List<Member> members = new ArrayList<>();
    public List<Store> stores = new ArrayList<>();
    public List<QRCode> qrcodes = new ArrayList<>();
    public List<Manager> managers = new ArrayList<>();
    public List<Level> levels = new ArrayList<>();
    public List<Discount> discounts = new ArrayList<>();
    public List<Customer> customers = new ArrayList<>();
    public List<Flow> flows = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<Holding> holdings = new ArrayList<>();
    public List<Event> couponEvents = new ArrayList<>();
    public List<Event> helpEvents = new ArrayList<>();
    public List<Event> advertEvents = new ArrayList<>();
    public List<Advert> adverts = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    /** Last SMS code sent, by phone (registration, forgotten password) or by store_no (new QR code). */
    public Map<String, String> smsCodes = new HashMap<>();
    /** Push client id -> member_no (or the clerk's store_no) it was bound with. */
    public Map<String, String> cids = new HashMap<>();
    public int nextId = 1000;

    /** Replaces every field with a fresh copy of the seed, its times set relative to now. */
    void load() {
        State seed;
        try (InputStream in = open()) {
            seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), State.class);
            for (Field f : State.class.getFields()) {
                f.set(this, f.get(seed));
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot load seed.json", e);
        }
        long now = System.currentTimeMillis();
        for (Flow f : flows) {
            f.createTime = now - f.day * Backend.DAY_MS - f.hour * 3600000L;
        }
        for (Holding h : holdings) {
            h.time = now - h.day * Backend.DAY_MS;
        }
        for (List<Event> list : java.util.Arrays.asList(couponEvents, helpEvents, advertEvents)) {
            for (Event e : list) {
                e.time = now - e.day * Backend.DAY_MS;
            }
        }
        for (Coupon c : coupons) {
            if ("1".equals(c.timeType)) {
                c.beginDatetime = Backend.dayStart(now, c.beginDay);
                c.endDatetime = Backend.dayStart(now, c.endDay + 1) - 1;
            }
            c.storeName = store(c.storeNo) == null ? "" : store(c.storeNo).store_alias;
            for (Event e : couponEvents) {
                if (e.couponId == c.couponId) {
                    c.sendNum += e.send;
                    c.checkNum += e.check;
                    c.discountAmount = c.discountAmount.add(c.reduceCost.multiply(BigDecimal.valueOf(e.check)));
                }
            }
        }
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(Backend.dayStart(now, 0));
        month.set(Calendar.DAY_OF_MONTH, 1);
        long monthStart = month.getTimeInMillis();
        for (Order o : orders) {
            if (o.m == 0) {
                // spread this month's orders between the 1st and now, in seed order
                o.time = monthStart + (now - monthStart) * ((o.d - 1) * 24L + o.h) / (31L * 24);
            } else {
                Calendar c = (Calendar) month.clone();
                c.add(Calendar.MONTH, o.m);
                o.time = c.getTimeInMillis() + (o.d - 1) * Backend.DAY_MS + o.h * 3600000L;
            }
            Member m = member(o.member_no);
            o.fee = new BigDecimal(o.amount).multiply(rate(m)).setScale(2, java.math.RoundingMode.HALF_UP);
        }
    }

    private static InputStream open() throws Exception {
        InputStream in = State.class.getResourceAsStream("/seed.json");
        return in != null ? in : new FileInputStream("stubs/server/data/seed.json");
    }

    /** The member's rate for its current settlement type, as a fraction (0.38% -> 0.0038). */
    static BigDecimal rate(Member m) {
        for (Rate r : m.mcode_rate_list) {
            if (r.biz_clear.equals(m.clear_type)) {
                return new BigDecimal(r.rate.replace("%", "").trim()).movePointLeft(2);
            }
        }
        return BigDecimal.ZERO;
    }

    public Member member(String memberNo) {
        for (Member m : members) {
            if (m.member_no.equals(memberNo)) return m;
        }
        return null;
    }

    public Member memberByPhone(String phone) {
        for (Member m : members) {
            if (m.phone.equals(phone)) return m;
        }
        return null;
    }

    public Store store(String storeNo) {
        for (Store s : stores) {
            if (s.store_no.equals(storeNo)) return s;
        }
        return null;
    }

    public List<Store> storesOf(String memberNo) {
        List<Store> list = new ArrayList<>();
        for (Store s : stores) {
            if (s.member_no.equals(memberNo)) list.add(s);
        }
        return list;
    }

    public Customer customer(String customerNo) {
        for (Customer c : customers) {
            if (c.customerNo.equals(customerNo)) return c;
        }
        return null;
    }

    public Level level(String ruleId) {
        for (Level l : levels) {
            if (l.rule_id.equals(ruleId)) return l;
        }
        return null;
    }

    public Coupon coupon(String couponId) {
        for (Coupon c : coupons) {
            if (String.valueOf(c.couponId).equals(couponId)) return c;
        }
        return null;
    }

    public QRCode qrcode(String qrcodeNo) {
        for (QRCode q : qrcodes) {
            if (q.qrcode_no.equals(qrcodeNo)) return q;
        }
        return null;
    }

    int newId() {
        return ++nextId;
    }
}
