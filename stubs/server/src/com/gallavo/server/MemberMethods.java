package com.gallavo.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static com.gallavo.server.Backend.map;

/** Stand-in backend (see Backend): customers (list, detail, flows, held coupons), member levels and discount rules. */
final class MemberMethods {
    private MemberMethods() {
    }

    static void register(final Backend b) {
        final State st = b.state;

        // pageIndex/pageSize as sent (30); customerType "1" members, "2" ordinary ("0"/blank all);
        // consumeTimeType "2"/"3"/"4" = consumed within 7/30/365 days ("1"/blank all); vipLevels a
        // comma list of rule ids; searchKey matches name, nickname, phone or number
        b.on("cn.gallavo.gallavo.customer.findCustomerPageList", r -> {
            String type = r.get("customerType"), time = r.get("consumeTimeType"), key = r.get("searchKey").trim();
            List<String> levels = Backend.ids(r.get("vipLevels"));
            int days = time.equals("2") ? 7 : time.equals("3") ? 30 : time.equals("4") ? 365 : 0;
            long since = System.currentTimeMillis() - days * Backend.DAY_MS;
            List<JsonObject> rows = new ArrayList<>();
            for (State.Customer c : st.customers) {
                if (!owned(st, c, r) || ((type.equals("1") || type.equals("2")) && !c.customerType.equals(type))
                        || (!levels.isEmpty() && !levels.contains(c.vipLevel))
                        || (days > 0 && lastConsume(st, c) < since)
                        || (!key.isEmpty() && !(c.customerName + " " + c.nickName + " " + c.phone + " " + c.customerNo).contains(key))) {
                    continue;
                }
                rows.add(customer(b, c));
            }
            int page = r.num("pageIndex", 1), size = r.num("pageSize", 30);
            return map("customerPageListJson", Backend.page(rows, page, size), "pageJson", Backend.pageJson(rows.size(), page, size));
        });

        b.on("cn.gallavo.gallavo.customer.findCustomerDetails", r ->
                map("customerDetailsModelJson", customer(b, find(st, r, r.get("customerNo")))));

        // flowType a comma list ("1,3,4" consumption, "2" recharge); totals cover all the customer's flows
        b.on("cn.gallavo.gallavo.customer.findCustomerConsume", r -> {
            State.Customer c = find(st, r, r.get("customerNo"));
            List<String> types = Backend.ids(r.get("flowType"));
            List<State.Flow> rows = new ArrayList<>();
            BigDecimal consume = BigDecimal.ZERO, recharge = BigDecimal.ZERO;
            int consumeNum = 0;
            for (State.Flow f : st.flows) {
                if (!f.customerNo.equals(c.customerNo)) continue;
                if (f.flowType.equals("2")) {
                    recharge = recharge.add(new BigDecimal(f.amount));
                } else {
                    consume = consume.add(new BigDecimal(f.amount));
                    consumeNum++;
                }
                if (types.isEmpty() || types.contains(f.flowType)) rows.add(f);
            }
            Collections.sort(rows, (x, y) -> Long.compare(y.createTime, x.createTime));
            int page = r.num("pageIndex", 1), size = r.num("pageSize", 30);
            return map("consumePageListJson", Backend.page(rows, page, size),
                    "consumeTotalModelJson", map("consumeNum", String.valueOf(consumeNum),
                            "totalConsume", Backend.money(consume), "totalRecharge", Backend.money(recharge)),
                    "pageJson", Backend.pageJson(rows.size(), page, size));
        });

        // publishStatus "1" unused, "3" used, "4" expired; storeNo (when sent) the coupons' store
        b.on("cn.gallavo.gallavo.customer.findCustomerStoreCoupon", r -> {
            State.Customer c = find(st, r, r.get("customerNo"));
            String status = r.get("publishStatus"), storeNo = r.get("storeNo");
            List<State.Holding> held = new ArrayList<>();
            for (State.Holding h : st.holdings) {
                State.Coupon cp = st.coupon(String.valueOf(h.couponId));
                if (h.customerNo.equals(c.customerNo) && cp != null && (storeNo.isEmpty() || cp.storeNo.equals(storeNo))
                        && (status.isEmpty() || CouponMethods.holdingStatus(st, h).equals(status))) {
                    held.add(h);
                }
            }
            Collections.sort(held, (x, y) -> Long.compare(y.time, x.time));
            List<JsonObject> rows = new ArrayList<>();
            for (State.Holding h : held) {
                JsonObject o = Backend.json(CouponMethods.refresh(st.coupon(String.valueOf(h.couponId))));
                // a held coupon past its term shows as expired even while the coupon itself is valid
                if (CouponMethods.holdingStatus(st, h).equals("4")) o.addProperty("couponStatus", "2");
                rows.add(o);
            }
            return map("customerStoreCouponModelListJson", rows);
        });

        b.on("cn.gallavo.merchant.vip.rule.query", r -> map("rules", levels(st, r.session.memberNo)));

        b.on("cn.gallavo.merchant.vip.rule.add", r -> {
            if (levels(st, r.session.memberNo).size() >= 6) throw new Backend.Fail("最多添加6个会员等级");
            State.Level l = new State.Level();
            l.member_no = r.session.memberNo;
            fill(st, r, l);
            l.rule_id = String.valueOf(st.newId());
            st.levels.add(l);
            return map("rules", levels(st, r.session.memberNo));
        });

        b.on("cn.gallavo.merchant.vip.rule.update", r -> {
            State.Level l = level(st, r, r.need("rule_id", "请选择会员等级"));
            String before = l.level_critical_value;
            if (before.equals("0") && !r.get("level_critical_value").equals("0")) throw new Backend.Fail("基础等级的成长值不能修改");
            fill(st, r, l);
            return map("rules", levels(st, r.session.memberNo));
        });

        // rule_id a comma list; the base level stays; its customers take the deleted levels' place
        b.on("cn.gallavo.merchant.vip.rule.delete", r -> {
            List<State.Level> gone = new ArrayList<>();
            for (String id : Backend.ids(r.need("rule_id", "请至少选择一个会员等级"))) {
                State.Level l = level(st, r, id);
                if (l.level_critical_value.equals("0")) throw new Backend.Fail("基础等级不能删除");
                gone.add(l);
            }
            List<State.Level> all = levels(st, r.session.memberNo);
            String base = all.isEmpty() ? "" : all.get(0).rule_id;
            st.levels.removeAll(gone);
            for (State.Customer c : st.customers) {
                for (State.Level l : gone) {
                    if (l.rule_id.equals(c.vipLevel) && owned(st, c, r)) c.vipLevel = base;
                }
            }
            return map("rules", levels(st, r.session.memberNo));
        });

        b.on("cn.gallavo.merchant.vip.discount.query", r ->
                map("discounts", discounts(st, r.session.memberNo, consumeType(r.get("consume_type")))));

        // consume_type 1 (consume): discount_type 1 percent of discount_critical, 2 discount_amount off;
        // consume_type 2 (recharge): discount_amount given for a recharge of discount_critical.
        // type "1" all levels, "2" the levels in suit_rules (rule ids; the lists show their names)
        b.on("cn.gallavo.merchant.vip.discount.add", r -> {
            State.Discount d = new State.Discount();
            d.member_no = r.session.memberNo;
            d.consume_type = consumeType(r.get("consume_type"));
            d.discount_type = d.consume_type == 2 ? 2 : r.get("discount_type").equals("1") ? 1 : 2;
            if (!r.get("discount_type").equals(String.valueOf(d.discount_type))) throw new Backend.Fail("营销类型错误");
            BigDecimal critical = Backend.decimal(r.need("discount_critical", "请输入金额"), "金额输入有误");
            if (critical.signum() <= 0) throw new Backend.Fail("金额必须大于0");
            d.discount_critical = r.get("discount_critical");
            if (d.discount_type == 1) {
                BigDecimal p = Backend.decimal(r.need("discount_percent", "请输入折扣值"), "折扣输入有误");
                if (p.signum() <= 0 || p.compareTo(BigDecimal.ONE) >= 0) throw new Backend.Fail("折扣值必须大于0且小于1");
                d.discount_percent = r.get("discount_percent");
            } else {
                BigDecimal a = Backend.decimal(r.need("discount_amount", "请输入优惠金额"), "优惠金额输入有误");
                if (a.signum() <= 0) throw new Backend.Fail("优惠金额必须大于0");
                if (d.consume_type == 1 && a.compareTo(critical) > 0) throw new Backend.Fail("消费金额不能小于优惠金额");
                d.discount_amount = r.get("discount_amount");
            }
            d.type = r.get("type");
            if (d.type.equals("2")) {
                List<String> rules = Backend.ids(r.get("suit_rules"));
                if (rules.isEmpty()) throw new Backend.Fail("请至少选择一个会员等级");
                for (String id : rules) {
                    level(st, r, id);
                }
                d.suit_rules = String.join(",", rules);
            } else if (!d.type.equals("1")) {
                throw new Backend.Fail("适用范围错误");
            }
            d.discount_id = String.valueOf(st.newId());
            st.discounts.add(d);
            return map("discounts", discounts(st, d.member_no, d.consume_type));
        });

        // discount_id a comma list; the reply lists what is left of the deleted rows' consume_type
        b.on("cn.gallavo.merchant.vip.discount.delete", r -> {
            List<String> ids = Backend.ids(r.need("discount_id", "请至少选择一个营销"));
            int type = 0;
            for (String id : ids) {
                State.Discount d = discount(st, r, id);
                if (type != 0 && d.consume_type != type) throw new Backend.Fail("只能删除同一类营销");
                type = d.consume_type;
            }
            for (Iterator<State.Discount> it = st.discounts.iterator(); it.hasNext(); ) {
                State.Discount d = it.next();
                if (d.member_no.equals(r.session.memberNo) && ids.contains(d.discount_id)) it.remove();
            }
            return map("discounts", discounts(st, r.session.memberNo, type));
        });
    }

    private static boolean owned(State st, State.Customer c, Backend.Req r) {
        State.Store s = st.store(c.storeNo);
        return s != null && s.member_no.equals(r.session.memberNo);
    }

    static State.Customer find(State st, Backend.Req r, String customerNo) {
        State.Customer c = st.customer(customerNo);
        if (c == null || !owned(st, c, r)) throw new Backend.Fail("会员不存在");
        return c;
    }

    /** Time of the customer's last consumption (flow types 1, 3, 4), or 0. */
    private static long lastConsume(State st, State.Customer c) {
        long last = 0;
        for (State.Flow f : st.flows) {
            if (f.customerNo.equals(c.customerNo) && !f.flowType.equals("2")) last = Math.max(last, f.createTime);
        }
        return last;
    }

    /** Brings the customer's derived fields up to date. */
    static void refresh(State st, State.Customer c) {
        State.Store s = st.store(c.storeNo);
        State.Level l = st.level(c.vipLevel);
        c.showName = c.customerName.isEmpty() ? c.nickName : c.customerName;
        c.showNo = c.customerNo;
        c.showFlag = c.customerType;
        c.storeName = s == null ? "" : s.store_alias;
        c.storeManager = s == null ? "" : s.member_no;
        c.vipLevelName = l == null ? "" : l.level_name;
        int held = 0;
        for (State.Holding h : st.holdings) {
            if (h.customerNo.equals(c.customerNo) && CouponMethods.holdingStatus(st, h).equals("1")) held++;
        }
        c.couponNum = String.valueOf(held);
        BigDecimal balance = BigDecimal.ZERO;
        for (State.Flow f : st.flows) {
            if (!f.customerNo.equals(c.customerNo)) continue;
            if (f.flowType.equals("2")) balance = balance.add(new BigDecimal(f.amount));
            if (f.flowType.equals("4")) balance = balance.subtract(new BigDecimal(f.amount));
        }
        c.vipBalance = Backend.money(balance.max(BigDecimal.ZERO));
    }

    private static JsonObject customer(Backend b, State.Customer c) {
        refresh(b.state, c);
        JsonObject o = Backend.json(c);
        if (!c.headImage.isEmpty()) o.addProperty("headImage", b.img(c.headImage));
        return o;
    }

    /** The merchant's levels, base first (ascending level_critical_value). */
    private static List<State.Level> levels(State st, String memberNo) {
        List<State.Level> list = new ArrayList<>();
        for (State.Level l : st.levels) {
            if (l.member_no.equals(memberNo)) list.add(l);
        }
        Collections.sort(list, (x, y) -> Long.compare(Long.parseLong(x.level_critical_value), Long.parseLong(y.level_critical_value)));
        return list;
    }

    private static State.Level level(State st, Backend.Req r, String ruleId) {
        State.Level l = st.level(ruleId);
        if (l == null || !l.member_no.equals(r.session.memberNo)) throw new Backend.Fail("会员等级不存在");
        return l;
    }

    private static void fill(State st, Backend.Req r, State.Level l) {
        String name = r.need("level_name", "请输入会员等级名称").trim();
        String critical = r.need("level_critical_value", "请输入等级所需成长值");
        String cost = r.need("cost_amount", "请输入成长规则");
        String growth = r.need("growth_value", "请输入成长规则");
        if (!critical.matches("\\d{1,9}")) throw new Backend.Fail("所需成长值不能小于0");
        if (Backend.decimal(cost, "消费金额输入有误").signum() <= 0) throw new Backend.Fail("消费必须大于0");
        if (Backend.decimal(growth, "成长值输入有误").signum() < 0) throw new Backend.Fail("成长值不能小于0");
        critical = String.valueOf(Long.parseLong(critical));
        for (State.Level other : levels(st, r.session.memberNo)) {
            if (other == l) continue;
            if (other.level_name.equals(name)) throw new Backend.Fail("会员等级名称已存在");
            if (other.level_critical_value.equals(critical)) throw new Backend.Fail("已有等级使用该成长值");
        }
        l.level_name = name;
        l.level_critical_value = critical;
        l.cost_amount = cost;
        l.growth_value = growth;
    }

    private static int consumeType(String s) {
        if (!s.equals("1") && !s.equals("2")) throw new Backend.Fail("营销类型错误");
        return Integer.parseInt(s);
    }

    private static State.Discount discount(State st, Backend.Req r, String id) {
        for (State.Discount d : st.discounts) {
            if (d.discount_id.equals(id) && d.member_no.equals(r.session.memberNo)) return d;
        }
        throw new Backend.Fail("营销不存在");
    }

    private static List<JsonObject> discounts(State st, String memberNo, int consumeType) {
        List<JsonObject> list = new ArrayList<>();
        for (State.Discount d : st.discounts) {
            if (!d.member_no.equals(memberNo) || d.consume_type != consumeType) continue;
            JsonObject o = Backend.json(d);
            if (d.type.equals("2")) {
                List<String> names = new ArrayList<>();
                for (String id : Backend.ids(d.suit_rules)) {
                    State.Level l = st.level(id);
                    if (l != null) names.add(l.level_name);
                }
                o.addProperty("suit_rules", String.join(",", names));
            }
            list.add(o);
        }
        return list;
    }
}
