package com.gallavo.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.gallavo.server.Backend.map;

/** Stand-in backend (see Backend): store and alliance coupons, sending them, their statistics, alliance income, adverts. */
final class CouponMethods {
    private CouponMethods() {
    }

    static void register(final Backend b) {
        final State st = b.state;

        // pageIndex/pageSize as sent (30); platform "3" store, "2" alliance; storeNo, couponStatus
        // ("1" valid, "2" expired) and useStatus ("1" on, "2" off) filter when sent; newest first
        b.on("cn.gallavo.gallavo.coupon.findCouponPageList", r -> {
            String platform = r.get("platform"), storeNo = r.get("storeNo");
            String couponStatus = r.get("couponStatus"), useStatus = r.get("useStatus");
            List<State.Coupon> rows = new ArrayList<>();
            for (State.Coupon c : st.coupons) {
                refresh(c);
                if (c.memberNo.equals(r.session.memberNo) && (platform.isEmpty() || c.platform.equals(platform))
                        && (storeNo.isEmpty() || c.storeNo.equals(storeNo))
                        && (couponStatus.isEmpty() || c.couponStatus.equals(couponStatus))
                        && (useStatus.isEmpty() || c.useStatus.equals(useStatus))) {
                    rows.add(c);
                }
            }
            Collections.sort(rows, (x, y) -> y.couponId - x.couponId);
            int page = r.num("pageIndex", 1), size = r.num("pageSize", 30);
            return map("couponPageListJson", Backend.page(rows, page, size), "pageJson", Backend.pageJson(rows.size(), page, size));
        });

        // dates come as yyyy-MM-dd (timeType "1", valid to the end day's close) or fixedTerm days (timeType "2")
        b.on("cn.gallavo.gallavo.coupon.addCoupon", r -> {
            State.Coupon c = new State.Coupon();
            c.title = r.need("title", "请输入优惠券名称");
            c.reduceCost = Backend.decimal(r.need("reduceCost", "请输入优惠金额"), "优惠券金额输入有误");
            c.leastCost = Backend.decimal(r.need("leastCost", "请输入使用条件"), "使用条件输入有误");
            if (c.reduceCost.signum() <= 0 || c.leastCost.signum() < 0) throw new Backend.Fail("优惠券金额输入有误");
            c.quantity = count(r.need("quantity", "请输入最多领取个数"), "最多领取个数输入有误");
            c.notice = r.need("notice", "请输入使用说明");
            c.description = r.get("description");
            c.timeType = r.get("timeType");
            if (c.timeType.equals("1")) {
                c.beginDatetime = Backend.parseDay(r.need("beginDatetime", "请选择开始时间"));
                long end = Backend.parseDay(r.need("endDatetime", "请选择结束时间"));
                if (end < c.beginDatetime) throw new Backend.Fail("结束时间必须在开始时间之后");
                c.endDatetime = Backend.dayStart(end, 1) - 1;
            } else if (c.timeType.equals("2")) {
                c.fixedTerm = count(r.need("fixedTerm", "请输入有效天数"), "有效天数输入有误");
            } else {
                throw new Backend.Fail("有效期类型错误");
            }
            c.platform = r.get("platform");
            if (!c.platform.equals("2") && !c.platform.equals("3")) throw new Backend.Fail("优惠券类型错误");
            c.useStatus = c.platform.equals("2") && r.get("useStatus").equals("2") ? "2" : "1";
            c.color = r.get("color").isEmpty() ? "#cc463d" : r.get("color");
            c.cardType = r.get("cardType").isEmpty() ? "1" : r.get("cardType");
            List<State.Store> stores = st.storesOf(r.session.memberNo);
            State.Store s = !r.get("storeNo").isEmpty() ? r.store(r.get("storeNo")) : stores.isEmpty() ? new State.Store() : stores.get(0);
            c.storeNo = s.store_no;
            c.storeName = s.store_alias;
            c.memberNo = r.session.memberNo;
            c.couponId = st.newId();
            c.cardSerialNo = String.format("P%07d", c.couponId);
            st.coupons.add(c);
            return map();
        });

        b.on("cn.gallavo.gallavo.coupon.updateCouponUseStatus", r -> {
            State.Coupon c = own(st, r, r.need("couponId", "优惠券不存在"));
            String status = r.get("useStatus");
            if (!status.equals("1") && !status.equals("2")) throw new Backend.Fail("优惠券状态错误");
            c.useStatus = status;
            return map();
        });

        // one coupon to the customers in customerNos (a comma list)
        b.on("cn.gallavo.gallavo.coupon.sendCoupon", r -> {
            State.Coupon c = own(st, r, r.need("couponId", "优惠券不存在"));
            if (!r.get("cardSerialNo").isEmpty() && !r.get("cardSerialNo").equals(c.cardSerialNo)) throw new Backend.Fail("优惠券不存在");
            List<State.Customer> to = new ArrayList<>();
            for (String no : Backend.ids(r.need("customerNos", "请选择要发送的会员"))) {
                State.Customer cu = MemberMethods.find(st, r, no);
                if (!to.contains(cu)) to.add(cu);
            }
            check(c, to.size());
            give(st, c, to);
            return sent(c.title, to.size());
        });

        // the coupons in couponIds (a comma list) to one customer
        b.on("cn.gallavo.gallavo.coupon.SendCouponsToCustomer", r -> {
            State.Customer cu = MemberMethods.find(st, r, r.get("customerNo"));
            List<State.Coupon> coupons = new ArrayList<>();
            for (String id : Backend.ids(r.need("couponIds", "请先选择优惠券"))) {
                State.Coupon c = own(st, r, id);
                check(c, 1);
                if (!coupons.contains(c)) coupons.add(c);
            }
            List<String> titles = new ArrayList<>();
            for (State.Coupon c : coupons) {
                give(st, c, Collections.singletonList(cu));
                titles.add(c.title);
            }
            return sent(String.join("、", titles), 1);
        });

        // acquireStartTime/acquireEndTime: yyyy-MM-dd; per-day lists hold the days inside with events
        b.on("cn.gallavo.gallavo.coupon.findCouponDetail", r -> {
            State.Coupon c = detailCoupon(st, r);
            Map<String, Object> out = sendCheckDays(events(st, c), r.get("acquireStartTime"), r.get("acquireEndTime"));
            out.put("couponDetailJson", c);
            return out;
        });

        b.on("cn.gallavo.gallavo.coupon.findYYCouponDetail", r -> {
            State.Coupon c = detailCoupon(st, r);
            List<State.Event> events = events(st, c);
            Map<String, Object> out = sendCheckDays(events, r.get("acquireStartTime"), r.get("acquireEndTime"));
            out.put("couponJson", c);
            out.put("couponTodayJson", turnOver(today(events)));
            out.put("couponSumJson", turnOver(events));
            return out;
        });

        // the merchant's alliance coupons (platform as sent, "2"; of storeNo when sent): count,
        // today's and all-time turnover, commission, sends and uses, per-day sends and uses
        b.on("cn.gallavo.gallavo.coupon.findYYEffectShow", r -> {
            String platform = r.get("platform").isEmpty() ? "2" : r.get("platform"), storeNo = r.get("storeNo");
            int count = 0;
            List<State.Event> events = new ArrayList<>();
            for (State.Coupon c : st.coupons) {
                if (c.memberNo.equals(r.session.memberNo) && c.platform.equals(platform) && !c.cardType.equals("2")
                        && (storeNo.isEmpty() || c.storeNo.equals(storeNo))) {
                    count++;
                    events.addAll(events(st, c));
                }
            }
            Map<String, Object> out = sendCheckDays(events, r.get("acquireStartTime"), r.get("acquireEndTime"));
            out.put("count", count);
            out.put("todayJson", turnOver(today(events)));
            out.put("sumJson", turnOver(events));
            return out;
        });

        // what the merchant earned helping other stores' alliance coupons (helpStoreNo filters when sent)
        b.on("cn.gallavo.gallavo.coupon.findYYIncomeStatistics", r -> {
            List<State.Event> events = new ArrayList<>();
            for (State.Event e : st.helpEvents) {
                if (e.member_no.equals(r.session.memberNo) && (r.get("helpStoreNo").isEmpty() || e.store_no.equals(r.get("helpStoreNo")))) {
                    events.add(e);
                }
            }
            Map<String, Object> out = sendCheckDays(events, r.get("acquireStartTime"), r.get("acquireEndTime"));
            State.Event today = sum(today(events)), all = sum(events);
            out.put("todayIncome", scale(today.income));
            out.put("sumIncome", scale(all.income));
            out.put("todayJson", map("sendNum", today.send, "checkNum", today.check));
            out.put("sumJson", map("sendNum", all.send, "checkNum", all.check));
            return out;
        });

        // start_time/end_time: yyyy-MM-dd; checkNum carries exposures, totalAmount the profit
        b.on("gallavo.advertise.counts.statistics", r -> {
            List<State.Event> events = new ArrayList<>();
            for (State.Event e : st.advertEvents) {
                if (e.member_no.equals(r.session.memberNo)) events.add(e);
            }
            List<Map<String, Object>> exposures = new ArrayList<>(), profits = new ArrayList<>();
            for (Map.Entry<String, State.Event> d : byDay(events, r.get("start_time"), r.get("end_time")).entrySet()) {
                exposures.add(map("day", d.getKey(), "exposeTimes", d.getValue().expose));
                profits.add(map("day", d.getKey(), "profit", scale(d.getValue().profit)));
            }
            State.Event today = sum(today(events)), all = sum(events);
            return map("statistics_json1", exposures, "statistics_json2", profits,
                    "today_json", map("totalAmount", scale(today.profit), "checkNum", today.expose),
                    "sum_json", map("totalAmount", scale(all.profit), "checkNum", all.expose));
        });

        b.on("cn.gallavo.mcode.advert.findAdvertList", r -> {
            State.Store s = r.store(r.need("storeNo", "缺少门店编号"));
            List<State.Advert> list = new ArrayList<>();
            for (State.Advert a : st.adverts) {
                if (a.store_no.equals(s.store_no)) list.add(a);
            }
            return map("advert_list", list);
        });
    }

    /** Marks a dated coupon past its end as expired (couponStatus "2"). */
    static State.Coupon refresh(State.Coupon c) {
        if (c.timeType.equals("1") && c.endDatetime < System.currentTimeMillis()) c.couponStatus = "2";
        return c;
    }

    /** A held coupon's status: "1" unused turns "4" once the coupon's dates or its term have passed. */
    static String holdingStatus(State st, State.Holding h) {
        State.Coupon c = st.coupon(String.valueOf(h.couponId));
        if (!h.publishStatus.equals("1") || c == null) return h.publishStatus;
        long now = System.currentTimeMillis();
        boolean over = c.timeType.equals("1") ? c.endDatetime < now : h.time + c.fixedTerm * Backend.DAY_MS < now;
        return over ? "4" : "1";
    }

    private static int count(String s, String message) {
        if (!s.trim().matches("\\d{1,9}") || Integer.parseInt(s.trim()) <= 0) throw new Backend.Fail(message);
        return Integer.parseInt(s.trim());
    }

    private static State.Coupon own(State st, Backend.Req r, String couponId) {
        State.Coupon c = st.coupon(couponId);
        if (c == null || !c.memberNo.equals(r.session.memberNo)) throw new Backend.Fail("优惠券不存在");
        return refresh(c);
    }

    private static State.Coupon detailCoupon(State st, Backend.Req r) {
        State.Coupon c = own(st, r, r.get("couponId"));
        if (!r.get("cardSerialNo").isEmpty() && !r.get("cardSerialNo").equals(c.cardSerialNo)) throw new Backend.Fail("优惠券不存在");
        return c;
    }

    private static void check(State.Coupon c, int n) {
        if (c.couponStatus.equals("2")) throw new Backend.Fail("优惠券" + c.title + "已过期");
        if (c.useStatus.equals("2")) throw new Backend.Fail("优惠券" + c.title + "已停用");
        if (c.quantity < n) throw new Backend.Fail("优惠券" + c.title + "剩余数量不足");
    }

    /** Hands the coupon to each customer: a holding, one less in stock, one more sent today. */
    private static void give(State st, State.Coupon c, List<State.Customer> to) {
        long now = System.currentTimeMillis();
        for (State.Customer cu : to) {
            State.Holding h = new State.Holding();
            h.customerNo = cu.customerNo;
            h.couponId = c.couponId;
            h.time = now;
            st.holdings.add(h);
            MemberMethods.refresh(st, cu);
        }
        c.quantity -= to.size();
        c.sendNum += to.size();
        State.Event e = new State.Event();
        e.couponId = c.couponId;
        e.send = to.size();
        e.time = now;
        st.couponEvents.add(e);
    }

    private static Map<String, Object> sent(String content, int customers) {
        return map("sendContent", content, "sendCustomerNum", String.valueOf(customers),
                "sendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis()));
    }

    private static List<State.Event> events(State st, State.Coupon c) {
        List<State.Event> list = new ArrayList<>();
        for (State.Event e : st.couponEvents) {
            if (e.couponId == c.couponId) list.add(e);
        }
        return list;
    }

    private static List<State.Event> today(List<State.Event> events) {
        long start = Backend.dayStart(System.currentTimeMillis(), 0);
        List<State.Event> list = new ArrayList<>();
        for (State.Event e : events) {
            if (e.time >= start) list.add(e);
        }
        return list;
    }

    private static State.Event sum(List<State.Event> events) {
        State.Event total = new State.Event();
        for (State.Event e : events) {
            total.add(e);
        }
        return total;
    }

    private static BigDecimal scale(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    /** TurnOverBean. */
    private static Map<String, Object> turnOver(List<State.Event> events) {
        State.Event s = sum(events);
        return map("yyTurnover", scale(s.turnover), "yyCommission", scale(s.commission), "sendNum", s.send, "checkNum", s.check);
    }

    /** Totals per day (yyyy-MM-dd) of the events from the start day through the end day, days with events only. */
    private static TreeMap<String, State.Event> byDay(List<State.Event> events, String start, String end) {
        long from = Backend.parseDay(start), to = Backend.dayStart(Backend.parseDay(end), 1);
        if (to <= from) throw new Backend.Fail("结束日期不能早于开始日期");
        TreeMap<String, State.Event> days = new TreeMap<>();
        for (State.Event e : events) {
            if (e.time < from || e.time >= to) continue;
            String day = Backend.day(e.time);
            if (!days.containsKey(day)) days.put(day, new State.Event());
            days.get(day).add(e);
        }
        return days;
    }

    /** statisticsJson [{day, sendNum}] and statisticsCJson [{day, checkNum}], the same days in both. */
    private static Map<String, Object> sendCheckDays(List<State.Event> events, String start, String end) {
        List<Map<String, Object>> sends = new ArrayList<>(), checks = new ArrayList<>();
        for (Map.Entry<String, State.Event> d : byDay(events, start, end).entrySet()) {
            sends.add(map("day", d.getKey(), "sendNum", d.getValue().send));
            checks.add(map("day", d.getKey(), "checkNum", d.getValue().check));
        }
        return map("statisticsJson", sends, "statisticsCJson", checks);
    }
}
