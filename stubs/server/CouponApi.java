/*
 * Part of the stand-in for the app's HTTP API server (stubs/server), which can't be had here.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Coupons, free-room coupons, vouchers, gifts, member props, stored value and points. */
public final class CouponApi {
    private CouponApi() {
    }

    /** Coupon kinds (the app's CouponAdapter types). */
    public static final int DISCOUNT = 1;   // 免房券 / 折扣券
    public static final int CASH = 2;       // 优惠券 / 现金券
    public static final int PROP = 3;       // 会员法宝（特价券，可分享）
    public static final int VOUCHER = 4;    // 礼遇券（按 disType 分组）
    public static final int GIFT = 5;       // 礼券

    /** List states the app asks for. */
    static final int USABLE = 2;
    static final int INVALID = 3;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** One coupon a user holds. */
    public static final class Coupon {
        public String code;
        public int type;
        public int disType;
        public String disTypeName;
        public int value;
        String discountRule;
        public LocalDate expiry;
        public boolean used;
        /** Got by redeeming a code and not yet used: the app shows the "new" badge. */
        boolean fresh;
        String recommend;
        String shareTitle;
        String shareContent;
        String shareImage;

        boolean expired() {
            return LocalDate.now().isAfter(expiry);
        }

        public boolean usable() {
            return !used && !expired();
        }

        /** The coupon as the app's MyCounpon reads it. */
        Map<String, Object> json(Request request) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("code", code);
            json.put("disTypeName", disTypeName);
            json.put("discountRule", discountRule);
            json.put("expiryStr", "有效期至" + expiry);
            long days = ChronoUnit.DAYS.between(LocalDate.now(), expiry);
            json.put("expiryTip", usable() && days <= 7 ? (days == 0 ? "今天到期" : days + "天后过期") : "");
            json.put("recommend", request.url(recommend));
            json.put("shareTitle", shareTitle);
            json.put("shareContent", shareContent);
            json.put("shareImage", request.url(shareImage));
            // the corner badge: 2 used, 3 expired, 4 new, 0 none
            json.put("state", used ? 2 : expired() ? 3 : fresh ? 4 : 0);
            json.put("value", value);
            return json;
        }
    }

    /**
     * The area's state: each user's coupons, the redeem codes, and the stored-value and points
     * records. Other areas (booking, payment) reach it with
     * {@code state.area(CouponApi.Wallet.class)}.
     */
    public static final class Wallet {
        private final Map<String, List<Coupon>> coupons = new LinkedHashMap<>();
        /** Redeem code to the coupon it gives. */
        private final Map<String, JsonObject> codes = new LinkedHashMap<>();
        private final Set<String> redeemed = new HashSet<>();
        private final Map<String, List<Map<String, Object>>> store = new LinkedHashMap<>();
        private final Map<String, List<Map<String, Object>>> points = new LinkedHashMap<>();
        public final String pointRule;
        private int nextCode = 90000;
        private int nextPointId = 1;

        Wallet() {
            JsonObject seed = State.seed("coupons");
            for (JsonElement e : seed.getAsJsonArray("coupons")) {
                JsonObject c = e.getAsJsonObject();
                Coupon coupon = coupon(c, c.get("code").getAsString());
                coupon.used = c.has("used") && c.get("used").getAsBoolean();
                of(coupons, c.get("phone").getAsString()).add(coupon);
            }
            for (JsonElement e : seed.getAsJsonArray("codes")) {
                JsonObject c = e.getAsJsonObject();
                codes.put(c.get("code").getAsString(), c.getAsJsonObject("coupon"));
            }
            for (JsonElement e : seed.getAsJsonArray("store")) {
                JsonObject r = e.getAsJsonObject();
                of(store, r.get("phone").getAsString()).add(storeRecord(r.get("chainName").getAsString(),
                        r.get("amount").getAsInt(), r.get("debOrCre").getAsInt(), r.get("transTime").getAsString()));
            }
            for (JsonElement e : seed.getAsJsonArray("points")) {
                JsonObject r = e.getAsJsonObject();
                Map<String, Object> record = pointRecord(r.get("chainName").getAsString(), r.get("point").getAsInt(),
                        r.get("debOrCre").getAsInt(), r.get("createTime").getAsString());
                if (r.has("validDateTag")) {
                    record.put("validDateTag", r.get("validDateTag").getAsString());
                }
                if (r.has("expiredPoint")) {
                    record.put("expiredPoint", r.get("expiredPoint").getAsInt());
                }
                of(points, r.get("phone").getAsString()).add(record);
            }
            pointRule = seed.get("pointRule").getAsString();
        }

        private static <T> List<T> of(Map<String, List<T>> map, String phone) {
            return map.computeIfAbsent(phone, k -> new ArrayList<>());
        }

        private static Coupon coupon(JsonObject c, String code) {
            Coupon coupon = new Coupon();
            coupon.code = code;
            coupon.type = c.get("type").getAsInt();
            coupon.disType = c.has("disType") ? c.get("disType").getAsInt() : 0;
            coupon.disTypeName = c.get("disTypeName").getAsString();
            coupon.value = c.has("value") ? c.get("value").getAsInt() : 0;
            coupon.discountRule = c.get("discountRule").getAsString();
            String expiry = c.get("expiry").getAsString();
            // "+N": N days from today; otherwise a date
            coupon.expiry = expiry.startsWith("+") ? LocalDate.now().plusDays(Integer.parseInt(expiry.substring(1)))
                    : LocalDate.parse(expiry);
            coupon.recommend = c.has("recommend") ? c.get("recommend").getAsString() : "";
            coupon.shareTitle = c.has("shareTitle") ? c.get("shareTitle").getAsString() : "";
            coupon.shareContent = c.has("shareContent") ? c.get("shareContent").getAsString() : "";
            coupon.shareImage = c.has("shareImage") ? c.get("shareImage").getAsString() : "";
            return coupon;
        }

        /** The user's coupons of a type, usable or used/expired (redeemed ones first, then as seeded). */
        public synchronized List<Coupon> list(State.User user, int type, boolean usable) {
            List<Coupon> list = new ArrayList<>();
            for (Coupon coupon : of(coupons, user.phone)) {
                if (coupon.type == type && coupon.usable() == usable) {
                    list.add(coupon);
                }
            }
            return list;
        }

        /** The user's coupons of a type that can be used now. */
        public synchronized List<Coupon> usable(State.User user, int type) {
            return list(user, type, true);
        }

        /** Marks the user's coupon of that code used; refuses one that is not the user's or not usable. */
        public synchronized Coupon use(State.User user, String code) {
            for (Coupon coupon : of(coupons, user.phone)) {
                if (coupon.code.equals(code) && coupon.usable()) {
                    coupon.used = true;
                    coupon.fresh = false;
                    return coupon;
                }
            }
            throw new ApiException("优惠券不可用");
        }

        /** Redeems a code for the user; returns the coupon it gives. A code redeems once. */
        public synchronized Coupon redeem(State.User user, String code) {
            JsonObject template = codes.get(code);
            if (template == null) {
                throw new ApiException("兑换码不存在");
            }
            if (!redeemed.add(code)) {
                throw new ApiException("该兑换码已被使用");
            }
            Coupon coupon = coupon(template, "E" + (++nextCode));
            coupon.fresh = true;
            of(coupons, user.phone).add(0, coupon);
            return coupon;
        }

        /** Records a stored-value change (debOrCre 1: spent, 2: topped up) and changes the balance. */
        public synchronized void store(State.User user, String chainName, int amount, int debOrCre) {
            if (debOrCre == 1 && amount > user.storeValue) {
                throw new ApiException("储值余额不足");
            }
            user.storeValue += debOrCre == 1 ? -amount : amount;
            of(store, user.phone).add(0, storeRecord(chainName, amount, debOrCre, LocalDateTime.now().format(TIME)));
        }

        /** Records a points change (debOrCre 1: spent, 2: earned) and changes the user's points. */
        public synchronized void points(State.User user, String chainName, int point, int debOrCre) {
            if (debOrCre == 1 && point > user.points) {
                throw new ApiException("积分不足");
            }
            user.points += debOrCre == 1 ? -point : point;
            Map<String, Object> record = pointRecord(chainName, point, debOrCre, LocalDateTime.now().format(TIME));
            if (debOrCre == 2) {
                record.put("validDateTag", "有效期至" + LocalDate.now().plusYears(2));
            }
            of(points, user.phone).add(0, record);
        }

        public synchronized List<Map<String, Object>> storeRecords(State.User user, int debitor) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> record : of(store, user.phone)) {
                if (debitor == 3 || record.get("debOrCre").equals(debitor)) {
                    Map<String, Object> row = new LinkedHashMap<>(record);
                    row.put("mebId", user.uid);
                    list.add(row);
                }
            }
            return list;
        }

        public synchronized List<Map<String, Object>> pointRecords(State.User user) {
            return new ArrayList<>(of(points, user.phone));
        }

        private static Map<String, Object> storeRecord(String chainName, int amount, int debOrCre, String time) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("amount", amount);
            record.put("chainName", chainName);
            record.put("debOrCre", debOrCre);
            record.put("storeType", 1);
            record.put("transTime", time);
            return record;
        }

        private Map<String, Object> pointRecord(String chainName, int point, int debOrCre, String time) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("pointId", nextPointId++);
            record.put("chainName", chainName);
            record.put("createTime", time);
            record.put("createTimeStr", time.substring(0, 10));
            record.put("debOrCre", debOrCre);
            record.put("point", point);
            record.put("expiredPoint", 0);
            return record;
        }
    }

    static void register(ApiServer server) {
        State state = server.state();

        server.route("coupon/getMebDiscountCouponsList", request -> {
            State.User user = request.user();
            List<Map<String, Object>> result = new ArrayList<>();
            for (Coupon coupon : wallet(state).list(user, request.intParam("type"), usable(request.intParam("state")))) {
                result.add(coupon.json(request));
            }
            return result;
        });

        // the user's vouchers of a type, one row per kind (disType) with the count held
        server.route("coupon/getHotelVoucherList", request -> {
            State.User user = request.user();
            Map<Integer, Map<String, Object>> kinds = new LinkedHashMap<>();
            Map<Integer, LocalDate> earliest = new LinkedHashMap<>();
            for (Coupon coupon : wallet(state).list(user, request.intParam("type"), usable(request.intParam("state")))) {
                Map<String, Object> kind = kinds.computeIfAbsent(coupon.disType, k -> new LinkedHashMap<>());
                kind.put("disType", coupon.disType);
                kind.put("disTypeName", coupon.disTypeName);
                kind.put("value", coupon.value);
                kind.put("memberCount", (Integer) kind.getOrDefault("memberCount", 0) + 1);
                earliest.merge(coupon.disType, coupon.expiry, (a, b) -> a.isBefore(b) ? a : b);
                kind.put("expiryTip", "最早有效期至" + earliest.get(coupon.disType));
            }
            return new ArrayList<>(kinds.values());
        });

        // the user's vouchers of one kind
        server.route("coupon/getMemberAccommodationCouponList", request -> {
            State.User user = request.user();
            int disType = request.intParam("disType");
            List<Map<String, Object>> result = new ArrayList<>();
            for (Coupon coupon : wallet(state).list(user, VOUCHER, usable(request.intParam("state")))) {
                if (coupon.disType == disType) {
                    result.add(coupon.json(request));
                }
            }
            return result;
        });

        // result: the coupon's group as the app maps it to a tab (1 优惠券, 2 免房券, 4 礼遇券; else its type)
        server.route("coupon/exchangeDiscount", request -> {
            State.User user = request.user();
            String code = request.param("code").trim();
            if (code.isEmpty()) {
                throw new ApiException("请输入兑换码");
            }
            Coupon coupon = wallet(state).redeem(user, code);
            int group = coupon.type == CASH ? 1 : coupon.type == DISCOUNT ? 2 : coupon.type;
            return new ApiServer.Said("兑换成功", group);
        });

        server.route("store/getMebStoreList", request -> {
            State.User user = request.user();
            return page(wallet(state).storeRecords(user, request.intParam("debitor", 3)), request, null);
        });

        server.route("point/getMebPointList", request -> {
            State.User user = request.user();
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("sumPoint", user.points);
            result.put("ponitRule", wallet(state).pointRule);
            return page(wallet(state).pointRecords(user), request, result);
        });
    }

    public static Wallet wallet(State state) {
        return state.area(Wallet.class);
    }

    private static boolean usable(int state) {
        if (state != USABLE && state != INVALID) {
            throw new ApiException("参数state有误");
        }
        return state == USABLE;
    }

    /** One page of the records; put in the holder's mebPointDTOList when there is a holder. */
    private static ApiServer.Page page(List<Map<String, Object>> all, Request request, Map<String, Object> holder) {
        int pageNo = Math.max(1, request.intParam("pageNo", 1));
        int pageSize = Math.max(1, request.intParam("pageSize", 10));
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        List<Map<String, Object>> rows = new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
        int totalPage = (all.size() + pageSize - 1) / pageSize;
        Object result = rows;
        if (holder != null) {
            holder.put("mebPointDTOList", rows);
            result = holder;
        }
        return new ApiServer.Page(result, totalPage, all.size());
    }
}
