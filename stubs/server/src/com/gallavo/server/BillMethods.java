package com.gallavo.server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.gallavo.server.Backend.map;
import static com.gallavo.server.Backend.money;

/** Stand-in backend (see Backend): the bill list (mcodeOrder) and the month report; both answer GetMonthAccountResponseMsg. */
final class BillMethods {
    private static final List<String> STATUS_NAMES = Arrays.asList("待支付", "支付成功", "已结算", "退款中");
    private static final List<String> PAY_NAMES = Arrays.asList("微信支付", "支付宝");
    private static final List<String> TRADE_NAMES = Arrays.asList("扫码收款", "会员卡收款");
    /** "yyyy-MM-dd HH:mm:ss" with a space; the seconds may be "99", as the app sends for the end. */
    private static final Pattern TIME = Pattern.compile("(\\d{4}-\\d{2}-\\d{2}) \\d{2}:\\d{2}:\\d{2}");
    private static final Pattern MONTH = Pattern.compile("(\\d{4})\\D?(\\d{1,2})");

    private BillMethods() {
    }

    static void register(final Backend b) {
        // page_index/page_size as sent (20); begin_time/end_time bound whole days when written
        // "yyyy-MM-dd HH:mm:ss". The app's default range (today, written without the space, e.g.
        // "2024-05-0100:00:00") does not parse and then no date bound applies, so the unfiltered list
        // shows every month. code_nos, pay_types, trade_type, order_status are comma lists; blank = all.
        b.on("cn.gallavo.merchant.mcode.mcodeOrder", r -> {
            String storeNo = r.clerk() ? r.session.storeNo : r.get("store_no");
            List<State.Order> rows = select(b, r, storeNo, bound(r.get("begin_time"), 0, Long.MIN_VALUE),
                    bound(r.get("end_time"), 1, Long.MAX_VALUE));
            filter(rows, r.get("code_nos"), "qr_code_no");
            filter(rows, r.get("pay_types"), "pay_type");
            filter(rows, r.get("trade_type"), "trade_type");
            filter(rows, r.get("order_status"), "status");
            return reply(b, r, storeNo, rows, r.num("page_index", 1), r.num("page_size", 20), "1".equals(r.get("summary_type")));
        });

        // month: "yyyy-M", "yyyy-MM" or "yyyyMM"; store_no for a clerk; every order of that month
        b.on("cn.gallavo.merchant.mcode.order.nearmonth.report", r -> {
            Matcher m = MONTH.matcher(r.need("month", "请选择月份"));
            int month = m.matches() ? Integer.parseInt(m.group(2)) : 0;
            if (month < 1 || month > 12) throw new Backend.Fail("月份格式错误");
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(Integer.parseInt(m.group(1)), month - 1, 1);
            long from = c.getTimeInMillis();
            c.add(Calendar.MONTH, 1);
            String storeNo = r.clerk() ? r.session.storeNo : r.get("store_no");
            List<State.Order> rows = select(b, r, storeNo, from, c.getTimeInMillis());
            return reply(b, r, storeNo, rows, 1, Math.max(1, rows.size()), true);
        });
    }

    private static long bound(String time, int dayOffset, long none) {
        Matcher m = TIME.matcher(time);
        return m.matches() ? Backend.dayStart(Backend.parseDay(m.group(1)), dayOffset) : none;
    }

    /** The merchant's orders (of one store when storeNo is set) with from <= time < to, newest first. */
    private static List<State.Order> select(Backend b, Backend.Req r, String storeNo, long from, long to) {
        if (!storeNo.isEmpty()) r.store(storeNo);
        List<State.Order> rows = new ArrayList<>();
        for (State.Order o : b.state.orders) {
            if (o.member_no.equals(r.session.memberNo) && (storeNo.isEmpty() || o.store_no.equals(storeNo))
                    && o.time >= from && o.time < to) {
                rows.add(o);
            }
        }
        Collections.sort(rows, (x, y) -> Long.compare(y.time, x.time));
        return rows;
    }

    private static void filter(List<State.Order> rows, String list, String field) {
        List<String> wanted = Backend.ids(list);
        if (wanted.isEmpty()) return;
        for (int i = rows.size() - 1; i >= 0; i--) {
            State.Order o = rows.get(i);
            String v = field.equals("qr_code_no") ? o.qr_code_no : field.equals("pay_type") ? o.pay_type
                    : field.equals("trade_type") ? o.trade_type : o.status;
            if (!wanted.contains(v)) rows.remove(i);
        }
    }

    /** Totals count paid orders (status 2 or 3); the list pages over every selected order. */
    private static Map<String, Object> reply(Backend b, Backend.Req r, String storeNo, List<State.Order> rows,
                                             int page, int size, boolean byStore) {
        BigDecimal amount = BigDecimal.ZERO, fee = BigDecimal.ZERO;
        int count = 0;
        for (State.Order o : rows) {
            if (paid(o)) {
                amount = amount.add(new BigDecimal(o.amount));
                fee = fee.add(o.fee);
                count++;
            }
        }
        List<Map<String, Object>> perStore = new ArrayList<>();
        if (byStore) {
            for (State.Store s : b.state.storesOf(r.session.memberNo)) {
                if (!storeNo.isEmpty() && !s.store_no.equals(storeNo)) continue;
                BigDecimal sum = BigDecimal.ZERO;
                for (State.Order o : rows) {
                    if (paid(o) && o.store_no.equals(s.store_no)) sum = sum.add(new BigDecimal(o.amount));
                }
                perStore.add(map("store_alias", s.store_alias, "trade_amount", money(sum)));
            }
        }
        List<Map<String, Object>> orders = new ArrayList<>();
        for (State.Order o : Backend.page(rows, page, size)) {
            orders.add(detail(b.state, o));
        }
        Map<String, Object> out = map("order_summary", map("sum_trade_amount", money(amount), "trade_count", String.valueOf(count),
                        "sum_fee", money(fee), "sum_arivall", money(amount.subtract(fee))),
                "order_summary_by_store", perStore,
                "orders_list", map("orders", orders, "paginator", map("row_count", String.valueOf(rows.size()))));
        if (orders.isEmpty()) out.put("result_code_msg", "暂无数据");
        return out;
    }

    private static boolean paid(State.Order o) {
        return o.status.equals("2") || o.status.equals("3");
    }

    /** AccountDetail. */
    private static Map<String, Object> detail(State st, State.Order o) {
        State.QRCode q = st.qrcode(o.qr_code_no);
        State.Store s = st.store(o.store_no);
        return map("trade_no", o.trade_no, "gmt_time", String.valueOf(o.time), "month", new SimpleDateFormat("yyyyMM").format(o.time),
                "amount", o.amount, "status", o.status, "status_name", name(STATUS_NAMES, o.status),
                "qr_code_no", o.qr_code_no, "qr_code_name", q == null ? "" : q.qrcode_name,
                "store_alias", s == null ? "" : s.store_alias, "biz_type_name", name(PAY_NAMES, o.pay_type),
                "tradeTypeName", name(TRADE_NAMES, o.trade_type), "memo", o.memo);
    }

    private static String name(List<String> names, String code) {
        int i = "1234".indexOf(code);
        return code.length() == 1 && i >= 0 && i < names.size() ? names.get(i) : "";
    }
}
