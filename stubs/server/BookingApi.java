/*
 * Part of the stand-in for the app's HTTP API server (stubs/server), which can't be had here.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Writing an order: price calculation, coupons for it, the order invoice, payment and A+ services.
 * Hotels, rooms and prices come from the hotel area, coupons, vouchers, stored value and points from
 * the coupon area, invoice titles and addresses from the bill area; the orders are kept in the order
 * area's store.
 */
final class BookingApi {
    private BookingApi() {
    }

    /** The money value of points: 100 points are 3 yuan, whole yuan only (as the pay screen reckons). */
    static int pointMoney(int points) {
        return points * 3 / 100;
    }

    /** The pay types of pay/signData. */
    static final int ALIPAY = 1;
    static final int WECHAT = 2;
    static final int STORE = 3;
    static final int POINTS = 6;

    private static final String MOBILE = "1[3-9]\\d{9}";

    /** The area's state: who wants an invoice with their orders, and the repeat tokens of the calculations. */
    static final class Booking {
        final JsonObject seed = State.seed("booking");
        final Set<Integer> needInvoice = new HashSet<>();
        /** Repeat token to the uid it was given to; a token places one order. */
        final Map<String, Integer> tokens = new HashMap<>();
    }

    /**
     * The price of a stay with the chosen coupons: one room's nightly prices, the rooms, and what the
     * coupons take off (a cash coupon its value, a free-room coupon one room-night).
     */
    static final class Quote {
        HotelApi.Hotel hotel;
        HotelApi.Room room;
        HotelApi.Rate rate;
        String start;
        String end;
        int roomCount;
        final Map<String, Integer> nightly = new LinkedHashMap<>();
        final List<CouponApi.Coupon> coupons = new ArrayList<>();
        int couponsType;

        int defaultAmount() {
            int total = 0;
            for (int price : nightly.values()) {
                total += price;
            }
            return total * roomCount;
        }

        int couponsAmount() {
            List<Integer> roomNights = new ArrayList<>();
            for (int price : nightly.values()) {
                for (int i = 0; i < roomCount; i++) {
                    roomNights.add(price);
                }
            }
            int off = 0;
            for (int i = 0; i < coupons.size(); i++) {
                off += couponsType == CouponApi.DISCOUNT ? roomNights.get(i) : coupons.get(i).value;
            }
            return Math.min(off, defaultAmount());
        }
    }

    /** Prices the stay of the request for the user; a closed hotel, a rate the stay can't have, a full room or a bad coupon is refused. */
    static Quote quote(OrderApi.Orders orders, State.User user, Request request) {
        Quote quote = new Quote();
        HotelApi.Hotels hotels = orders.hotels;
        quote.hotel = hotels.hotel(request.intParam("chainId"));
        quote.room = quote.hotel.room(request.intParam("roomTypeId"));
        quote.rate = quote.room.rate(request.intParam("rpActivityId"));
        quote.start = request.param("start");
        quote.end = request.param("end");
        List<LocalDate> nights = HotelApi.Hotels.nights(quote.start, quote.end);
        quote.roomCount = request.intParam("roomCount");
        if (!quote.hotel.open()) {
            throw new ApiException("该酒店暂未开业");
        }
        if (!quote.rate.bookable(nights)) {
            throw new ApiException("该价格需连住" + quote.rate.minNights + "晚");
        }
        if (quote.roomCount < 1) {
            throw new ApiException("请选择房间数");
        }
        if (hotels.roomsLeft(quote.room, nights) < quote.roomCount) {
            throw new ApiException(140007, "该房型已满房，请您预订其他房型");
        }
        for (LocalDate night : nights) {
            quote.nightly.put(night.toString(), quote.rate.price(night));
        }
        Set<String> codes = new LinkedHashSet<>();
        for (String code : request.param("coupons").split(",")) {
            if (!code.trim().isEmpty()) {
                codes.add(code.trim());
            }
        }
        for (String code : codes) {
            CouponApi.Coupon coupon = usableCoupon(orders.wallet, user, code);
            if (quote.couponsType != 0 && coupon.type != quote.couponsType) {
                throw new ApiException("优惠券和免房券不可同时使用");
            }
            quote.couponsType = coupon.type;
            quote.coupons.add(coupon);
        }
        if (quote.coupons.size() > nights.size() * quote.roomCount) {
            throw new ApiException("每间每晚限用一张券");
        }
        return quote;
    }

    /** The user's usable coupon or free-room coupon of that code. */
    private static CouponApi.Coupon usableCoupon(CouponApi.Wallet wallet, State.User user, String code) {
        for (int type : new int[]{CouponApi.CASH, CouponApi.DISCOUNT}) {
            for (CouponApi.Coupon coupon : wallet.usable(user, type)) {
                if (coupon.code.equals(code)) {
                    return coupon;
                }
            }
        }
        throw new ApiException("优惠券不可用");
    }

    private static OrderApi.Orders orders(State state) {
        return OrderApi.orders(state);
    }

    /**
     * What is left to pay on the order: its price after coupons less the stored value and points
     * paid; nothing once an order paid online is booked.
     */
    static int due(OrderApi.Order order) {
        if (order.state == OrderApi.BOOKED && order.rpActivityPayType == 1) {
            return 0;
        }
        return Math.max(0, order.newTotal() - order.storeValue - order.pointToMoney);
    }

    /** The order to pay: unpaid, or booked to pay at the hotel and paid early; a closed, cancelled or settled one is refused. */
    private static OrderApi.Order payable(OrderApi.Orders orders, State.User user, Request request) {
        OrderApi.Order order = orders.order(user, request.intParam("chainId"), request.intParam("orderId"));
        if (order.state == OrderApi.CLOSED) {
            throw new ApiException("订单已超时关闭，请重新预订");
        }
        if (order.state != OrderApi.UNPAID && order.state != OrderApi.BOOKED) {
            throw new ApiException("该订单当前状态不可支付");
        }
        if (due(order) == 0) {
            throw new ApiException(50002, "订单已支付");
        }
        return order;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static void register(ApiServer server) {
        State state = server.state();

        server.route("order/caluateOrder", request -> {
            State.User user = request.user();
            OrderApi.Orders orders = orders(state);
            Booking booking = state.area(Booking.class);
            BillApi.Bills bills = state.area(BillApi.Bills.class);
            Map<String, Object> bean = new LinkedHashMap<>();
            synchronized (orders) {
                Quote quote = quote(orders, user, request);
                bean.put("defaultAmount", quote.defaultAmount());
                bean.put("couponsAmount", quote.couponsAmount());
                bean.put("amount", quote.defaultAmount() - quote.couponsAmount());
                bean.put("canUseCoupons", 1);
                bean.put("canUseFreeRoom", 1);
                bean.put("couponsCount", orders.wallet.usable(user, CouponApi.CASH).size());
                bean.put("freeRoomCount", orders.wallet.usable(user, CouponApi.DISCOUNT).size());
                boolean free = quote.rate.paymentType == 0;
                for (JsonElement tag : quote.rate.tags) {
                    free |= tag.getAsString().equals("可取消");
                }
                bean.put("cancelTips", free ? "入住日前可免费取消" : "订单支付后取消将收取20%的房费");
                String name = user.trueName.isEmpty() ? user.nickName : user.trueName;
                bean.put("name", name);
                bean.put("mobile", user.phone);
                Map<String, Object> checkinUser = new LinkedHashMap<>();
                checkinUser.put("name", name);
                checkinUser.put("mobile", user.phone);
                synchronized (bills) {
                    for (BillApi.Guest guest : bills.guests(user)) {
                        if (guest.checkedstate == 1) {
                            checkinUser.put("name", guest.name);
                            checkinUser.put("mobile", guest.mobile);
                        }
                    }
                    BillApi.Invoice invoice = bills.defaultInvoice(user);
                    synchronized (booking) {
                        if (invoice != null && booking.needInvoice.contains(user.uid)) {
                            bean.put("invoice", bills.bean(user, invoice));
                        }
                    }
                }
                bean.put("checkinUser", checkinUser);
                List<Map<String, Object>> fees = new ArrayList<>();
                for (Map.Entry<String, Integer> night : quote.nightly.entrySet()) {
                    Map<String, Object> fee = new LinkedHashMap<>();
                    fee.put("arrAccDate", night.getKey());
                    fee.put("roomRate", night.getValue());
                    fee.put("roomCount", quote.roomCount);
                    fee.put("roomTypeName", quote.room.name);
                    fees.add(fee);
                }
                bean.put("feeDetails", fees);
                List<Map<String, Object>> vouchers = new ArrayList<>();
                for (JsonObject kind : orders.voucherKinds.values()) {
                    int disType = kind.get("disType").getAsInt();
                    Map<String, Object> voucher = new LinkedHashMap<>();
                    voucher.put("disType", disType);
                    voucher.put("disTypeName", kind.get("disTypeName").getAsString());
                    voucher.put("count", 0);
                    voucher.put("minCount", 0);
                    voucher.put("maxCount", quote.nightly.size() * kind.get("perNight").getAsInt() * quote.roomCount);
                    voucher.put("memberCount", orders.usableVouchers(user, disType).size());
                    voucher.put("rule", kind.get("rule").getAsString());
                    voucher.put("value", kind.get("value").getAsInt());
                    voucher.put("voucherInfo", kind.get("voucherInfo").getAsString());
                    vouchers.add(voucher);
                }
                bean.put("couponAccommodationList", vouchers);
                // a stay the user already booked at the hotel on one of these nights is pointed out
                for (OrderApi.Order order : orders.orders(user)) {
                    boolean live = order.state == OrderApi.UNPAID || order.state == OrderApi.BOOKED;
                    if (live && order.chainId == quote.hotel.chainId
                            && order.start.compareTo(quote.end) < 0 && quote.start.compareTo(order.end) < 0) {
                        bean.put("orderAlertTips", "您已预订" + order.chainName + order.start + "入住的房间，确定要再订一单吗？");
                    }
                }
                JsonObject seed = booking.seed;
                List<Map<String, Object>> rights = new ArrayList<>();
                if (seed.getAsJsonObject("mebRights").has(user.vipGrade)) {
                    for (JsonElement element : seed.getAsJsonObject("mebRights").getAsJsonArray(user.vipGrade)) {
                        Map<String, Object> right = new LinkedHashMap<>();
                        right.put("name", element.getAsJsonObject().get("name").getAsString());
                        right.put("icon", request.url(element.getAsJsonObject().get("icon").getAsString()));
                        rights.add(right);
                    }
                }
                bean.put("mebRights", rights);
                List<String> tags = new ArrayList<>();
                for (JsonElement tag : seed.getAsJsonArray("remarkTags")) {
                    tags.add(tag.getAsString());
                }
                bean.put("remarkTagList", tags);
                String token = UUID.randomUUID().toString().replace("-", "");
                synchronized (booking) {
                    booking.tokens.put(token, user.uid);
                }
                bean.put("repeatToken", token);
            }
            return bean;
        });

        // the order's guests (one a room), contact mobile, coupons, vouchers, invoice and remark
        server.route("order/addOrder", request -> {
            State.User user = request.user();
            OrderApi.Orders orders = orders(state);
            Booking booking = state.area(Booking.class);
            BillApi.Bills bills = state.area(BillApi.Bills.class);
            synchronized (orders) {
                synchronized (booking) {
                    Integer owner = booking.tokens.get(request.param("repeatToken"));
                    if (owner == null || owner != user.uid) {
                        throw new ApiException("请勿重复提交订单");
                    }
                }
                Quote quote = quote(orders, user, request);
                String[] guests = request.param("checkInPersons").split(",", -1);
                if (guests.length != quote.roomCount) {
                    throw new ApiException("请补全入住人信息");
                }
                for (String guest : guests) {
                    if (guest.trim().isEmpty()) {
                        throw new ApiException("请补全入住人信息");
                    }
                }
                String mobile = request.param("mobile").trim();
                if (!mobile.matches(MOBILE)) {
                    throw new ApiException("请输入正确手机号");
                }
                if (request.param("remark").trim().length() > 250) {
                    throw new ApiException("备注内容长度超过限制");
                }
                // the vouchers by kind: the counts must fit the stay and the user's vouchers
                Map<Integer, Integer> vouchers = new LinkedHashMap<>();
                String[] kinds = request.param("accommodationType").split(",");
                String[] counts = request.param("accommodationCount").split(",");
                if (!request.param("accommodationType").isEmpty()) {
                    if (kinds.length != counts.length) {
                        throw new ApiException("房券参数有误");
                    }
                    for (int i = 0; i < kinds.length; i++) {
                        int disType;
                        int count;
                        try {
                            disType = Integer.parseInt(kinds[i].trim());
                            count = Integer.parseInt(counts[i].trim());
                        } catch (NumberFormatException e) {
                            throw new ApiException("房券参数有误");
                        }
                        JsonObject kind = orders.voucherKinds.get(disType);
                        if (kind == null || count < 0) {
                            throw new ApiException("房券参数有误");
                        }
                        if (count > quote.nightly.size() * kind.get("perNight").getAsInt() * quote.roomCount) {
                            throw new ApiException("超出本单可用的房券数量");
                        }
                        if (count > orders.usableVouchers(user, disType).size()) {
                            throw new ApiException("您的" + kind.get("disTypeName").getAsString() + "不足");
                        }
                        vouchers.put(disType, count);
                    }
                }
                Map<String, Object> invoice = null;
                if (request.has("invoiceId")) {
                    synchronized (bills) {
                        BillApi.Invoice title = null;
                        for (BillApi.Invoice candidate : bills.invoices(user)) {
                            if (candidate.id == request.intParam("invoiceId")) {
                                title = candidate;
                            }
                        }
                        if (title == null) {
                            throw new ApiException("发票抬头不存在");
                        }
                        invoice = bills.bean(user, title);
                        int getType = request.intParam("getType", title.getType);
                        invoice.put("getType", getType);
                        invoice.put("getAddress", "");
                        if (getType == 3) {
                            BillApi.Address address = bills.address(user, request.intParam("addressId", 0));
                            if (address == null) {
                                throw new ApiException("发票地址无效，请重新选择发票寄送地址");
                            }
                            invoice.put("getAddress", address.area + address.addr);
                        }
                    }
                }

                OrderApi.Order order = orders.newOrder(user, quote.hotel.chainId, quote.room.roomTypeId, quote.rate.rpActivityId,
                        quote.start, quote.end, quote.roomCount);
                order.contractName = guests[0].trim();
                order.mobile = mobile;
                order.remark = request.param("remark").trim();
                order.invoice = invoice;
                for (int i = 0; i < guests.length; i++) {
                    order.rooms.get(i).guestName = guests[i].trim();
                }
                order.couponsType = quote.couponsType;
                order.couponsValue = quote.couponsAmount();
                for (CouponApi.Coupon coupon : quote.coupons) {
                    order.coupons.add(orders.wallet.use(user, coupon.code).code);
                }
                // each room takes its share of the vouchers, at most its nights' worth of a kind
                for (Map.Entry<Integer, Integer> entry : vouchers.entrySet()) {
                    int perRoom = orders.maxCount(order, entry.getKey());
                    for (int n = 0; n < entry.getValue(); n++) {
                        String code = orders.wallet.use(user, orders.usableVouchers(user, entry.getKey()).get(0).code).code;
                        order.rooms.get(n / perRoom).vouchers.computeIfAbsent(entry.getKey(), k -> new ArrayList<>()).add(code);
                    }
                }
                orders.add(order);
                synchronized (booking) {
                    booking.tokens.remove(request.param("repeatToken"));
                }
                boolean settled = due(order) == 0;
                if (settled && order.state == OrderApi.UNPAID) {
                    orders.paid(order);
                }
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("chainId", order.chainId);
                result.put("orderId", order.folioId);
                result.put("msg", settled ? "订单已由券全额抵扣，无需支付" : "");
                result.put("rpActivityPayType", order.rpActivityPayType);
                result.put("complete", settled ? 1 : 0);
                result.put("remainingTime", order.remainingTime());
                return result;
            }
        });

        // type 1: free-room coupons, 2: coupons; those the user can use now
        server.route("coupon/getMebDiscountCouponsListByChain", request -> {
            State.User user = request.user();
            int type = request.intParam("type");
            if (type != CouponApi.DISCOUNT && type != CouponApi.CASH) {
                throw new ApiException("参数type有误");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (CouponApi.Coupon coupon : CouponApi.wallet(state).usable(user, type)) {
                list.add(coupon.json(request));
            }
            return list;
        });

        server.route("user/setNeedInvoice", request -> {
            State.User user = request.user();
            int need = request.intParam("needInvoice");
            if (need != 0 && need != 1) {
                throw new ApiException("参数needInvoice有误");
            }
            Booking booking = state.area(Booking.class);
            synchronized (booking) {
                if (need == 1) {
                    booking.needInvoice.add(user.uid);
                } else {
                    booking.needInvoice.remove(user.uid);
                }
            }
            return null;
        });

        server.route("invoice/getOrderInvoice", request -> {
            State.User user = request.user();
            BillApi.Bills bills = state.area(BillApi.Bills.class);
            List<Object> list = new ArrayList<>();
            synchronized (bills) {
                for (BillApi.Invoice invoice : bills.invoices(user)) {
                    list.add(bills.bean(user, invoice));
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("userInvoiceEntityList", list);
            return result;
        });

        server.route("pay/info", request -> {
            State.User user = request.user();
            OrderApi.Orders orders = orders(state);
            Map<String, Object> info = new LinkedHashMap<>();
            synchronized (orders) {
                OrderApi.Order order = payable(orders, user, request);
                HotelApi.Hotel hotel = orders.hotels.hotel(order.chainId);
                int due = due(order);
                info.put("chainId", order.chainId);
                info.put("chainName", order.chainName);
                info.put("chainAddress", hotel.address);
                info.put("chainMobile", hotel.json.has("telephone") ? hotel.json.get("telephone").getAsString() : "");
                info.put("latitude", String.valueOf(hotel.latitude));
                info.put("longitude", String.valueOf(hotel.longitude));
                info.put("orderId", order.folioId);
                info.put("orderNo", String.valueOf(order.folioId));
                info.put("uid", user.uid);
                info.put("memberId", user.uid);
                info.put("roomTypeName", order.roomTypeName);
                info.put("roomCount", order.roomCount);
                info.put("start", order.start);
                info.put("end", order.end);
                info.put("continuedLive", order.nights());
                info.put("tonightOrder", order.start.equals(LocalDate.now().toString()) ? 1 : 0);
                info.put("defaultAmount", order.oldTotal());
                info.put("couponAmount", order.couponsValue);
                info.put("payAmount", due);
                info.put("remainingTime", order.remainingTime());
                info.put("rpActivityPayType", order.rpActivityPayType);
                info.put("payPasswordFlag", user.payPassword.isEmpty() ? 0 : 1);
                Map<String, Object> store = new LinkedHashMap<>();
                store.put("memberStore", user.storeValue);
                store.put("status", 1);
                store.put("store", Math.min(user.storeValue, due));
                store.put("usedStore", order.storeValue);
                info.put("store", store);
                Map<String, Object> point = new LinkedHashMap<>();
                point.put("memberPoint", user.points);
                point.put("status", 1);
                point.put("point", user.points);
                point.put("usedPoint", order.pointsValue);
                info.put("point", point);
                // no more points than cover what is due
                int limit = Math.min(user.points, due * 100 / 3);
                info.put("pointLimit", limit);
                info.put("pointLimitInfo", "本单最多可用" + limit + "积分");
                info.put("rule", orders.wallet.pointRule);
            }
            return info;
        });

        // payType 1 Alipay, 2 WeChat: the stored value and points go now, the rest through the
        // channel (its sign); 3 stored value, 6 points: they must cover what is due
        server.route("pay/signData", request -> {
            State.User user = request.user();
            OrderApi.Orders orders = orders(state);
            int payType = request.intParam("payType");
            if (payType != ALIPAY && payType != WECHAT && payType != STORE && payType != POINTS) {
                throw new ApiException("不支持的支付方式");
            }
            synchronized (orders) {
                OrderApi.Order order = payable(orders, user, request);
                int store = request.intParam("store", 0);
                int point = request.intParam("point", 0);
                if (store < 0 || point < 0) {
                    throw new ApiException("支付金额有误");
                }
                if (store > user.storeValue) {
                    throw new ApiException("储值余额不足");
                }
                if (point > user.points) {
                    throw new ApiException("积分不足");
                }
                if (store > 0) {
                    if (user.payPassword.isEmpty()) {
                        throw new ApiException("请先设置支付密码");
                    }
                    if (!user.payPassword.equals(request.param("payPassword"))) {
                        throw new ApiException("支付密码错误");
                    }
                }
                int paid = store + pointMoney(point);
                if (paid > due(order)) {
                    throw new ApiException("抵扣金额超过应付金额");
                }
                if ((payType == STORE || payType == POINTS) && paid < due(order)) {
                    throw new ApiException("储值或积分不足以支付全部房费，请选择其他支付方式");
                }
                if (store > 0) {
                    orders.wallet.store(user, order.chainName, store, 1);
                    order.storeValue += store;
                }
                if (point > 0) {
                    orders.wallet.points(user, order.chainName, point, 1);
                    order.pointsValue += point;
                    order.pointToMoney += pointMoney(point);
                }
                int due = due(order);
                if (due == 0) {
                    if (order.state == OrderApi.UNPAID) {
                        orders.paid(order);
                    }
                    return new ApiServer.Said("支付成功", null);
                }
                String nonce = UUID.randomUUID().toString().replace("-", "");
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                if (payType == ALIPAY) {
                    // The Alipay app-pay order string carries out_trade_no, total_amount and
                    // subject inside a biz_content JSON value, next to common parameters such as
                    // app_id, method, charset and sign_type, and its timestamp is formatted as
                    // "yyyy-MM-dd HH:mm:ss". This string has none of those parameters, puts the
                    // order fields at its top level, and uses epoch seconds for the timestamp.
                    String content = "out_trade_no=" + order.folioId + "&total_amount=" + due + ".00&subject=" + order.chainName
                            + "&timestamp=" + timestamp + "&nonce=" + nonce;
                    // Alipay signs the order string with the merchant's private key, usually RSA2,
                    // so only holders of that key can produce a valid sign. Here the sign is a
                    // plain SHA-256 hex digest of the content with no key, so anyone who has the
                    // string can compute it.
                    return content + "&sign=" + sha256(content);
                }
                Map<String, Object> sign = new LinkedHashMap<>();
                sign.put("appid", "wx" + sha256("appid").substring(0, 16));
                sign.put("partnerid", "1500000000");
                sign.put("prepayid", "wx" + timestamp + order.folioId);
                sign.put("packageSpace", "Sign=WXPay");
                sign.put("noncestr", nonce);
                sign.put("timestamp", timestamp);
                // WeChat Pay signs app-pay parameters by sorting them by key, joining them as
                // key=value pairs, appending the merchant API key and hashing with MD5 or
                // HMAC-SHA256. This sign is the SHA-256 of the map's toString output, with no key
                // and no sorting, so it depends on the map's insertion order.
                sign.put("sign", sha256(sign.toString()).toUpperCase());
                return sign;
            }
        });

        // the A+ services chosen for the stay (ids, comma separated; none clears the choice)
        server.route("instruction/addFolioInstruction", request -> {
            State.User user = request.user();
            if (!user.aplusUser) {
                throw new ApiException("您还不是A+会员");
            }
            OrderApi.Orders orders = orders(state);
            synchronized (orders) {
                OrderApi.Order order = orders.order(user, request.intParam("chainId"), request.intParam("folioId"));
                if (order.state != OrderApi.UNPAID && order.state != OrderApi.BOOKED && order.state != OrderApi.IN_HOUSE) {
                    throw new ApiException("该订单当前状态不可定制服务");
                }
                Set<Integer> ids = new LinkedHashSet<>();
                for (String id : request.param("instructionIds").split(",")) {
                    if (id.trim().isEmpty()) {
                        continue;
                    }
                    int instruction;
                    try {
                        instruction = Integer.parseInt(id.trim());
                    } catch (NumberFormatException e) {
                        throw new ApiException("服务不存在");
                    }
                    if (orders.instruction(instruction) == null) {
                        throw new ApiException("服务不存在");
                    }
                    ids.add(instruction);
                }
                int max = orders.maxSelect.has(user.vipGrade) ? orders.maxSelect.get(user.vipGrade).getAsInt() : 0;
                if (ids.size() > max) {
                    throw new ApiException("您本次入住最多可选" + max + "项A+服务");
                }
                order.instructions.clear();
                order.instructions.addAll(ids);
                order.instructionsSaved = true;
            }
            return new ApiServer.Said("定制成功", null);
        });
    }
}
