/*
 * Part of the stand-in for the app's HTTP API server (stubs/server), which can't be had here.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The order list, order detail, cancel, delete, room vouchers, stay comments and the A+ services of
 * an order. The orders are kept in {@link Orders}: the booking routes make one with
 * {@link Orders#newOrder}, fill in what the booking chose, store it with {@link Orders#add} and
 * settle it with {@link Orders#paid}.
 */
public final class OrderApi {
    private OrderApi() {
    }

    /** Order states as the app's order screens read them. */
    public static final int UNPAID = 1;       // 待支付: to pay online before the deadline (cancel, pay)
    public static final int CANCELLED = 2;    // 已取消 (book again, delete)
    public static final int BOOKED = 3;       // 待入住: paid, or to pay at the hotel (cancel, book again)
    public static final int CHECKED_OUT = 4;  // 已离店: to review (comment, delete)
    public static final int IN_HOUSE = 5;     // 已入住: staying, may review already (comment, delete)
    public static final int REVIEWED = 6;     // 已点评 (book again, delete)
    public static final int COMPLETED = 7;    // 已完成: stay over, with nothing to review (book again, delete)
    public static final int NO_SHOW = 8;      // 未入住 (delete)
    public static final int CLOSED = 9;       // 已关闭: not paid in time (book again, delete)

    static final String[] STATE_NAMES = {"", "待支付", "已取消", "待入住", "已离店", "已入住", "已点评", "已完成", "未入住", "已关闭"};

    /** Room states of the detail's room rows: vouchers can be changed in states 1, 3 and 4. */
    static final String[] ROOM_STATE_NAMES = {"", "待入住", "已取消", "入住中", "已离店", "未入住"};

    /** Minutes an order paid online waits for its payment. */
    public static final int PAY_MINUTES = 15;

    /** One order of a user. Money in whole yuan. */
    public static final class Order {
        public int folioId;
        public State.User user;
        public int chainId;
        public int roomTypeId;
        public int rpActivityId;
        public String chainName;
        public String roomTypeName;
        /** Check-in and check-out, yyyy-MM-dd. */
        public String start;
        public String end;
        public int roomCount;
        public int state;
        /** 0 pay at the hotel, 1 pay online (the rate's payment type). */
        public int rpActivityPayType;
        /** The price of one room by night (yyyy-MM-dd). */
        public final Map<String, Integer> nightly = new LinkedHashMap<>();
        /** The codes of the coupons taken off the price, their kind and their value. */
        public final List<String> coupons = new ArrayList<>();
        public int couponsType;
        public int couponsValue;
        /** What the payment took from the stored value, and the points it took with their money value. */
        public int storeValue;
        public int pointsValue;
        public int pointToMoney;
        /** When an unpaid order closes (epoch ms); 0 for none. */
        public long deadline;
        public String contractName = "";
        public String mobile = "";
        public String remark = "";
        /** The invoice as the app's InvoiceInfoBean reads it (with getType and getAddress), or null for none. */
        public Map<String, Object> invoice;
        /** 1, 3, 4: the contact phone is masked and the invoice hidden; 1, 4: no review; 3: no delete. */
        public int tagId;
        public String showTag = "";
        public boolean mainGuest = true;
        public final List<Room> rooms = new ArrayList<>();
        /** The A+ services chosen for the stay (ids of the seed's instructions), and whether the choice was saved. */
        public final Set<Integer> instructions = new LinkedHashSet<>();
        public boolean instructionsSaved;
        public int judgementInfoId;
        /** The comment's quick tags (ids of the quick tags) and recommendation (0-10). */
        public final List<Integer> commentTags = new ArrayList<>();
        public int recommendScore;
        public boolean deleted;
        public String createTime;

        public int nights() {
            return nightly.size();
        }

        /** The price of the rooms for the whole stay. */
        public int oldTotal() {
            int total = 0;
            for (int price : nightly.values()) {
                total += price;
            }
            return total * roomCount;
        }

        /** The price after the coupons. */
        public int newTotal() {
            return Math.max(0, oldTotal() - couponsValue);
        }

        /** Seconds left to pay; 0 when there is no deadline or it has passed. */
        public long remainingTime() {
            return deadline == 0 ? 0 : Math.max(0, (deadline - System.currentTimeMillis()) / 1000);
        }

        int roomState() {
            switch (state) {
                case UNPAID:
                case BOOKED:
                    return 1;
                case CANCELLED:
                case CLOSED:
                    return 2;
                case IN_HOUSE:
                    return 3;
                case NO_SHOW:
                    return 5;
                default:
                    return 4;
            }
        }

        boolean reviewable() {
            return (state == CHECKED_OUT || state == IN_HOUSE) && mainGuest && tagId != 1 && tagId != 4;
        }

        /** Unpaid orders can always be cancelled; booked ones until the check-in day has passed. */
        int canCancel() {
            return state == UNPAID || state == BOOKED && !LocalDate.parse(start).isBefore(LocalDate.now()) ? 1 : 0;
        }
    }

    /** One room of an order: its guest and the vouchers used on it. */
    public static final class Room {
        public int orderId;
        public String guestName;
        /** The room type it was upgraded to, or "". */
        public String upgradedTo = "";
        /** The codes of the vouchers used on the room, by kind (disType). */
        public final Map<Integer, List<String>> vouchers = new LinkedHashMap<>();

        int count(int disType) {
            List<String> codes = vouchers.get(disType);
            return codes == null ? 0 : codes.size();
        }
    }

    /**
     * The area's state: every user's orders (newest first), the A+ services and the voucher kinds
     * rooms take, and the comments given.
     */
    public static final class Orders {
        final State state;
        final HotelApi.Hotels hotels;
        final CouponApi.Wallet wallet;
        /** The A+ services (id, name, icon, serviceLanguage). */
        public final List<JsonObject> instructionList = new ArrayList<>();
        /** The most A+ services a stay may have, by member grade. */
        final JsonObject maxSelect;
        /** The voucher kinds a room can take, by disType. */
        final Map<Integer, JsonObject> voucherKinds = new LinkedHashMap<>();
        private final List<Order> orders = new ArrayList<>();
        /** The A+ marks of each comment: judgement id to (instruction id to 1 up / 0 down). */
        public final Map<Integer, Map<Integer, Integer>> aplusMarks = new LinkedHashMap<>();
        private int nextFolioId = 30000;
        private int nextRoomId = 1;
        private int nextJudgementId = 500;

        Orders(State state) {
            this.state = state;
            hotels = state.area(HotelApi.Hotels.class);
            wallet = CouponApi.wallet(state);
            JsonObject seed = State.seed("orders");
            for (JsonElement element : seed.getAsJsonArray("instructions")) {
                instructionList.add(element.getAsJsonObject());
            }
            maxSelect = seed.getAsJsonObject("maxSelect");
            for (JsonElement element : seed.getAsJsonArray("vouchers")) {
                voucherKinds.put(element.getAsJsonObject().get("disType").getAsInt(), element.getAsJsonObject());
            }
            for (JsonElement element : seed.getAsJsonArray("orders")) {
                JsonObject o = element.getAsJsonObject();
                State.User user = state.usersByPhone.get(o.get("phone").getAsString());
                Order order = build(user, o.get("chainId").getAsInt(), o.get("roomTypeId").getAsInt(),
                        o.get("rpActivityId").getAsInt(), date(o.get("start").getAsString()), date(o.get("end").getAsString()),
                        o.get("roomCount").getAsInt());
                order.folioId = o.get("folioId").getAsInt();
                order.state = o.get("state").getAsInt();
                order.deadline = order.state == UNPAID ? order.deadline : 0;
                order.contractName = o.get("contractName").getAsString();
                order.mobile = o.get("mobile").getAsString();
                order.remark = o.has("remark") ? o.get("remark").getAsString() : "";
                order.storeValue = o.has("storeValue") ? o.get("storeValue").getAsInt() : 0;
                order.tagId = o.has("tagId") ? o.get("tagId").getAsInt() : 0;
                order.showTag = o.has("showTag") ? o.get("showTag").getAsString() : "";
                order.createTime = LocalDate.parse(order.start).minusDays(3) + " 10:00:00";
                if (o.has("invoice")) {
                    order.invoice = ApiServer.GSON.fromJson(o.get("invoice"), new TypeToken<Map<String, Object>>() {
                    }.getType());
                }
                for (int i = 0; i < order.roomCount; i++) {
                    order.rooms.get(i).orderId = nextRoomId();
                    order.rooms.get(i).guestName = o.getAsJsonArray("guests").get(i).getAsString();
                }
                if (o.has("instructions")) {
                    for (JsonElement id : o.getAsJsonArray("instructions")) {
                        order.instructions.add(id.getAsInt());
                    }
                    order.instructionsSaved = true;
                }
                if (o.has("vouchers")) {
                    for (JsonElement v : o.getAsJsonArray("vouchers")) {
                        JsonObject voucher = v.getAsJsonObject();
                        order.rooms.get(voucher.get("room").getAsInt()).vouchers
                                .computeIfAbsent(voucher.get("disType").getAsInt(), k -> new ArrayList<>())
                                .add(voucher.get("code").getAsString());
                    }
                }
                if (o.has("upgrade")) {
                    JsonObject upgrade = o.getAsJsonObject("upgrade");
                    order.rooms.get(upgrade.get("room").getAsInt()).upgradedTo = upgrade.get("to").getAsString();
                }
                if (order.state == REVIEWED) {
                    order.judgementInfoId = ++nextJudgementId;
                }
                if (order.state == UNPAID || order.state == BOOKED || order.state == IN_HOUSE) {
                    reserve(order, 1);
                }
                orders.add(0, order);
            }
        }

        /** A seed date: "+N" / "-N" days from today, or a date. */
        private static String date(String value) {
            return value.startsWith("+") || value.startsWith("-")
                    ? LocalDate.now().plusDays(Integer.parseInt(value)).toString() : value;
        }

        private Order build(State.User user, int chainId, int roomTypeId, int rpActivityId, String start, String end, int roomCount) {
            HotelApi.Hotel hotel = hotels.hotel(chainId);
            HotelApi.Room room = hotel.room(roomTypeId);
            HotelApi.Rate rate = room.rate(rpActivityId);
            Order order = new Order();
            order.user = user;
            order.chainId = chainId;
            order.roomTypeId = roomTypeId;
            order.rpActivityId = rpActivityId;
            order.chainName = hotel.name;
            order.roomTypeName = room.name;
            order.start = start;
            order.end = end;
            order.roomCount = roomCount;
            order.rpActivityPayType = rate.paymentType;
            for (LocalDate night = LocalDate.parse(start); night.isBefore(LocalDate.parse(end)); night = night.plusDays(1)) {
                order.nightly.put(night.toString(), rate.price(night));
            }
            order.state = rate.paymentType == 1 ? UNPAID : BOOKED;
            order.deadline = rate.paymentType == 1 ? System.currentTimeMillis() + PAY_MINUTES * 60_000L : 0;
            order.contractName = user.trueName.isEmpty() ? user.nickName : user.trueName;
            order.mobile = user.phone;
            order.createTime = LocalDateTime.now().format(HotelApi.TIME);
            for (int i = 0; i < roomCount; i++) {
                Room r = new Room();
                r.guestName = order.contractName;
                order.rooms.add(r);
            }
            return order;
        }

        /**
         * A new order of the user for the stay (not yet stored): hotel, room, nightly prices and
         * payment type from the hotel area, waiting for payment (15 minutes) when the rate is paid
         * online, else booked; one room per count with the user as guest and contact. A bad hotel,
         * room, rate or stay is refused with the hotel area's message.
         */
        public synchronized Order newOrder(State.User user, int chainId, int roomTypeId, int rpActivityId,
                                           String start, String end, int roomCount) {
            HotelApi.Hotels.nights(start, end);
            if (roomCount < 1) {
                throw new ApiException("请选择房间数");
            }
            return build(user, chainId, roomTypeId, rpActivityId, start, end, roomCount);
        }

        /** Stores the order as the user's newest: gives it its folio and room ids and takes its rooms. */
        public synchronized Order add(Order order) {
            order.folioId = ++nextFolioId;
            for (Room room : order.rooms) {
                room.orderId = nextRoomId();
            }
            reserve(order, 1);
            orders.add(0, order);
            return order;
        }

        /** Settles an unpaid order: it is booked. A closed or already settled order is refused. */
        public synchronized void paid(Order order) {
            expire();
            if (order.state == CLOSED) {
                throw new ApiException("订单已超时关闭，请重新预订");
            }
            if (order.state != UNPAID) {
                throw new ApiException("该订单无需支付");
            }
            order.state = BOOKED;
            order.deadline = 0;
        }

        /** The user's order of that hotel and folio id; a missing or deleted one is refused. */
        public synchronized Order order(State.User user, int chainId, int folioId) {
            expire();
            for (Order order : orders) {
                if (order.user == user && order.chainId == chainId && order.folioId == folioId && !order.deleted) {
                    return order;
                }
            }
            throw new ApiException("订单不存在");
        }

        /** The user's orders, newest first (deleted ones left out). */
        public synchronized List<Order> orders(State.User user) {
            expire();
            List<Order> list = new ArrayList<>();
            for (Order order : orders) {
                if (order.user == user && !order.deleted) {
                    list.add(order);
                }
            }
            return list;
        }

        private int nextRoomId() {
            return 900000 + nextRoomId++;
        }

        /** Unpaid orders whose time ran out are closed, their rooms, vouchers, coupons, stored value and points given back. */
        private void expire() {
            long now = System.currentTimeMillis();
            for (Order order : orders) {
                if (order.state == UNPAID && order.deadline > 0 && now >= order.deadline) {
                    refund(order, 100);
                    release(order);
                    order.state = CLOSED;
                    order.deadline = 0;
                }
            }
        }

        private void reserve(Order order, int sign) {
            List<LocalDate> nights = new ArrayList<>();
            for (String night : order.nightly.keySet()) {
                nights.add(LocalDate.parse(night));
            }
            hotels.reserve(hotels.hotel(order.chainId).room(order.roomTypeId), nights, sign * order.roomCount);
        }

        /** Gives back the order's rooms, the vouchers used on them and its coupons. */
        private void release(Order order) {
            reserve(order, -1);
            for (Room room : order.rooms) {
                for (List<String> codes : room.vouchers.values()) {
                    for (String code : codes) {
                        giveBack(order.user, CouponApi.VOUCHER, code);
                    }
                }
                room.vouchers.clear();
            }
            for (String code : order.coupons) {
                giveBack(order.user, order.couponsType, code);
            }
        }

        /** Gives back the stored value and points the order took (an unpaid one may hold them from a started payment), at the rate. */
        private void refund(Order order, float rate) {
            int store = Math.round(order.storeValue * rate / 100);
            int points = Math.round(order.pointsValue * rate / 100);
            if (store > 0) {
                wallet.store(order.user, order.chainName, store, 2);
            }
            if (points > 0) {
                wallet.points(order.user, order.chainName, points, 2);
            }
        }

        /** Marks the user's used coupon of that code unused again. */
        private void giveBack(State.User user, int type, String code) {
            for (CouponApi.Coupon coupon : wallet.list(user, type, false)) {
                if (coupon.code.equals(code)) {
                    coupon.used = false;
                }
            }
        }

        /** The share of the paid price given back on cancelling: 100 unless a paid rate that can't be cancelled freely. */
        float refundRate(Order order) {
            if (order.state != BOOKED || order.rpActivityPayType == 0) {
                return 100;
            }
            for (JsonElement tag : hotels.hotel(order.chainId).room(order.roomTypeId).rate(order.rpActivityId).tags) {
                if (tag.getAsString().equals("可取消")) {
                    return 100;
                }
            }
            return 80;
        }

        String cancelTips(Order order) {
            if (order.state == UNPAID) {
                return "请在" + PAY_MINUTES + "分钟内完成支付，超时订单将自动取消";
            }
            if (order.state != BOOKED) {
                return "";
            }
            if (order.canCancel() == 0) {
                return "已过入住日期，订单不可取消";
            }
            float rate = refundRate(order);
            return rate == 100 ? "入住日前可免费取消" : "取消订单将收取" + Math.round(100 - rate) + "%的房费";
        }

        /** Cancels an unpaid or booked order: gives back its rooms, vouchers and coupons, and the paid stored value and points at the refund rate. */
        synchronized void cancel(Order order) {
            if (order.state != UNPAID && order.state != BOOKED) {
                throw new ApiException("该订单当前状态不可取消");
            }
            if (order.canCancel() == 0) {
                throw new ApiException("已过入住日期，订单不可取消");
            }
            refund(order, refundRate(order));
            release(order);
            order.state = CANCELLED;
            order.deadline = 0;
        }

        synchronized void delete(Order order) {
            if (order.state == UNPAID || order.state == BOOKED) {
                throw new ApiException("该订单当前状态不可删除");
            }
            if (order.tagId == 3) {
                throw new ApiException("该订单不可删除");
            }
            order.deleted = true;
        }

        /** The order whose room has that id (the detail's room rows send the room's own order id). */
        synchronized Object[] room(State.User user, int chainId, int roomOrderId) {
            for (Order order : orders(user)) {
                for (Room room : order.rooms) {
                    if (order.chainId == chainId && room.orderId == roomOrderId) {
                        return new Object[]{order, room};
                    }
                }
            }
            throw new ApiException("订单不存在");
        }

        /** The user's usable vouchers of a kind, earliest expiry first. */
        List<CouponApi.Coupon> usableVouchers(State.User user, int disType) {
            List<CouponApi.Coupon> list = new ArrayList<>();
            for (CouponApi.Coupon coupon : wallet.usable(user, CouponApi.VOUCHER)) {
                if (coupon.disType == disType) {
                    list.add(coupon);
                }
            }
            list.sort((a, b) -> a.expiry.compareTo(b.expiry));
            return list;
        }

        /** Changes the vouchers of a room by a count per kind: all changes are checked before any is made. */
        synchronized void changeVouchers(State.User user, Order order, Room room, int[] kinds, int[] changes) {
            int roomState = order.roomState();
            if (roomState != 1 && roomState != 3 && roomState != 4) {
                throw new ApiException("该房间当前状态不可修改房券");
            }
            for (int i = 0; i < kinds.length; i++) {
                if (!voucherKinds.containsKey(kinds[i])) {
                    throw new ApiException("房券类型有误");
                }
                int count = room.count(kinds[i]) + changes[i];
                if (count < 0) {
                    throw new ApiException("房券数量有误");
                }
                if (count > maxCount(order, kinds[i])) {
                    throw new ApiException("超出本间房可用的房券数量");
                }
                if (changes[i] > usableVouchers(user, kinds[i]).size()) {
                    throw new ApiException("您的" + voucherKinds.get(kinds[i]).get("disTypeName").getAsString() + "不足");
                }
            }
            for (int i = 0; i < kinds.length; i++) {
                List<String> codes = room.vouchers.computeIfAbsent(kinds[i], k -> new ArrayList<>());
                for (int n = 0; n < changes[i]; n++) {
                    codes.add(wallet.use(user, usableVouchers(user, kinds[i]).get(0).code).code);
                }
                for (int n = 0; n < -changes[i]; n++) {
                    giveBack(user, CouponApi.VOUCHER, codes.remove(codes.size() - 1));
                }
            }
        }

        int maxCount(Order order, int disType) {
            return order.nights() * voucherKinds.get(disType).get("perNight").getAsInt();
        }

        /** Marks the stay reviewed and gives the comment its id. */
        synchronized int review(Order order) {
            if (order.judgementInfoId != 0) {
                throw new ApiException("该订单已点评");
            }
            if (!order.reviewable()) {
                throw new ApiException("该订单不可点评");
            }
            order.state = REVIEWED;
            order.judgementInfoId = ++nextJudgementId;
            return order.judgementInfoId;
        }

        synchronized Order byJudgement(State.User user, int judgementInfoId) {
            for (Order order : orders) {
                if (order.user == user && order.judgementInfoId == judgementInfoId && judgementInfoId != 0) {
                    return order;
                }
            }
            throw new ApiException("点评不存在");
        }

        JsonObject instruction(int id) {
            for (JsonObject instruction : instructionList) {
                if (instruction.get("id").getAsInt() == id) {
                    return instruction;
                }
            }
            return null;
        }
    }

    public static Orders orders(State state) {
        return state.area(Orders.class);
    }

    static void register(ApiServer server) {
        State state = server.state();
        Set<Integer> quickTags = quickTags();

        server.route("order/getOrderCount", request -> {
            State.User user = request.user();
            Map<String, Object> counts = new LinkedHashMap<>();
            List<Order> list = orders(state).orders(user);
            counts.put("allCount", list.size());
            counts.put("notPayCount", of(list, 1).size());
            counts.put("notCheckInCount", of(list, 2).size());
            counts.put("notCommentCount", of(list, 3).size());
            return counts;
        });

        server.route("order/getOrderList", request -> {
            State.User user = request.user();
            Orders orders = orders(state);
            int tab = request.intParam("state");
            if (tab < 0 || tab > 3) {
                throw new ApiException("参数state有误");
            }
            synchronized (orders) {
                ApiServer.Page page = FeedApi.page(of(orders.orders(user), tab), request.intParam("pageNo"), request.intParam("pageSize"));
                List<Object> beans = new ArrayList<>();
                for (Object order : (List<?>) page.result) {
                    beans.add(listBean(orders, (Order) order));
                }
                return new ApiServer.Page(beans, page.totalPage, page.totalCount);
            }
        });

        server.route("order/getOrderDetail", request -> {
            State.User user = request.user();
            Orders orders = orders(state);
            synchronized (orders) {
                return detailBean(orders, orders.order(user, request.intParam("chainId"), request.intParam("folioId")));
            }
        });

        server.route("order/cancelOrder", request -> {
            State.User user = request.user();
            Orders orders = orders(state);
            orders.cancel(orders.order(user, request.intParam("chainId"), request.intParam("folioId")));
            return new ApiServer.Said("订单已取消", null);
        });

        server.route("order/deleteOrder", request -> {
            State.User user = request.user();
            Orders orders = orders(state);
            orders.delete(orders.order(user, request.intParam("chainId"), request.intParam("folioId")));
            return new ApiServer.Said("订单已删除", null);
        });

        // folioId: the room's own order id (the detail's room row); the counts are changes per kind
        server.route("order/addCouponAccommodation", request -> {
            State.User user = request.user();
            Orders orders = orders(state);
            String[] kinds = request.param("accommodationType").split(",");
            String[] changes = request.param("accommodationCount").split(",");
            if (request.param("accommodationType").isEmpty() || kinds.length != changes.length) {
                throw new ApiException("房券参数有误");
            }
            int[] kindIds = new int[kinds.length];
            int[] counts = new int[kinds.length];
            try {
                for (int i = 0; i < kinds.length; i++) {
                    kindIds[i] = Integer.parseInt(kinds[i].trim());
                    counts[i] = Integer.parseInt(changes[i].trim());
                }
            } catch (NumberFormatException e) {
                throw new ApiException("房券参数有误");
            }
            synchronized (orders) {
                Object[] found = orders.room(user, request.intParam("chainId"), request.intParam("folioId"));
                orders.changeVouchers(user, (Order) found[0], (Room) found[1], kindIds, counts);
            }
            return new ApiServer.Said("修改成功", null);
        });

        server.route("judgement/getJudgementCommentInfo", request -> {
            State.User user = request.user();
            Orders orders = orders(state);
            HotelApi.Hotels hotels = orders.hotels;
            Map<String, Object> info = new LinkedHashMap<>();
            synchronized (orders) {
                Order order = orders.order(user, request.intParam("chainId"), request.intParam("folioId"));
                if (order.judgementInfoId != 0) {
                    throw new ApiException("该订单已点评");
                }
                if (!order.reviewable()) {
                    throw new ApiException("该订单不可点评");
                }
                info.put("aplusMember", user.aplusUser ? 1 : 0);
                info.put("chainId", order.chainId);
                info.put("judgementCount", hotels.reviews(order.chainId, 0).size());
                info.put("markScore", hotels.score(order.chainId));
                List<Map<String, Object>> services = new ArrayList<>();
                for (int id : order.instructions) {
                    Map<String, Object> service = new LinkedHashMap<>();
                    service.put("folioInstructionId", id);
                    service.put("instructionName", orders.instruction(id).get("name").getAsString());
                    service.put("description", orders.instruction(id).get("serviceLanguage").getAsString());
                    service.put("language", "zh");
                    services.add(service);
                }
                info.put("folioInstructionResponseList", services);
            }
            return info;
        });

        server.route("judgement/commit", request -> {
            State.User user = request.user();
            Orders orders = orders(state);
            Order order = orders.order(user, request.intParam("chainId"), request.intParam("orderId"));
            float[] marks = new float[4];
            String[] names = {"hygieneScore", "serviceScore", "facilitiesScore", "netScore"};
            for (int i = 0; i < names.length; i++) {
                try {
                    marks[i] = Float.parseFloat(request.param(names[i]));
                } catch (NumberFormatException e) {
                    marks[i] = 0;
                }
                if (marks[i] < 0.5f || marks[i] > 5) {
                    throw new ApiException("请给我们打个分吧");
                }
            }
            int recommend = request.intParam("recommendScore");
            if (recommend < 0 || recommend > 10) {
                throw new ApiException("推荐度有误");
            }
            List<Integer> tags = new ArrayList<>();
            for (String tag : FeedApi.split(request.param("problem"))) {
                try {
                    tags.add(Integer.parseInt(tag.trim()));
                } catch (NumberFormatException e) {
                    throw new ApiException("点评标签有误");
                }
                if (!quickTags.contains(tags.get(tags.size() - 1))) {
                    throw new ApiException("点评标签有误");
                }
            }
            FeedApi.Review review = new FeedApi.Review();
            JsonObject hotelReview = new JsonObject();
            JsonArray hotelImages = new JsonArray();
            synchronized (state) {
                review.images.addAll(state.area(FeedApi.Feeds.class).uploadedImages(request));
            }
            for (FeedApi.Image image : review.images) {
                hotelImages.add(image.path);
            }
            int judgementInfoId = orders.review(order);
            order.commentTags.addAll(tags);
            order.recommendScore = recommend;
            float score = Math.round((marks[0] + marks[1] + marks[2] + marks[3]) / 4 * 10) / 10f;
            review.chainName = order.chainName;
            review.score = score;
            review.content = request.param("content").trim();
            review.createDate = LocalDate.now().toString();
            state.area(FeedApi.Feeds.class).addReview(user, review);
            // the hotel's reviews count it too (its fourth mark is the network here)
            hotelReview.addProperty("chainId", order.chainId);
            hotelReview.addProperty("nickName", user.nickName);
            JsonArray hotelMarks = new JsonArray();
            for (float mark : marks) {
                hotelMarks.add(mark);
            }
            hotelReview.add("marks", hotelMarks);
            hotelReview.add("problems", new JsonArray());
            hotelReview.addProperty("date", LocalDateTime.now().format(HotelApi.TIME));
            hotelReview.addProperty("content", review.content);
            hotelReview.add("images", hotelImages);
            hotelReview.add("replies", new JsonArray());
            synchronized (orders.hotels) {
                orders.hotels.reviews.add(0, hotelReview);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("judgementInfoId", judgementInfoId);
            return new ApiServer.Said("点评成功", result);
        });

        // the A+ services of the stay, for the A+ comment after a stay's comment
        server.route("instruction/folioInstruction", request -> {
            State.User user = request.user();
            Orders orders = orders(state);
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (orders) {
                Order order = orders.order(user, request.intParam("chainId"), request.intParam("folioId"));
                for (int id : order.instructions) {
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("instructionId", id);
                    bean.put("name", orders.instruction(id).get("name").getAsString());
                    list.add(bean);
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("instructionDtoList", list);
            return result;
        });

        // body: {judgementInfoId, upOrDownParamList: [{instructionId, upOrDown}]}
        server.route("judgement/aplusUserReview", request -> {
            State.User user = request.user();
            Orders orders = orders(state);
            JsonObject body;
            try {
                body = JsonParser.parseString(request.param("body")).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiException("参数有误");
            }
            synchronized (orders) {
                Order order = orders.byJudgement(user, body.has("judgementInfoId") ? body.get("judgementInfoId").getAsInt() : 0);
                if (orders.aplusMarks.containsKey(order.judgementInfoId)) {
                    throw new ApiException("您已评价过A+服务");
                }
                Map<Integer, Integer> marks = new LinkedHashMap<>();
                for (JsonElement element : body.getAsJsonArray("upOrDownParamList")) {
                    JsonObject mark = element.getAsJsonObject();
                    int id = mark.get("instructionId").getAsInt();
                    int upOrDown = mark.get("upOrDown").getAsInt();
                    if (!order.instructions.contains(id) || upOrDown != 0 && upOrDown != 1) {
                        throw new ApiException("服务评价有误");
                    }
                    marks.put(id, upOrDown);
                }
                if (marks.isEmpty()) {
                    throw new ApiException("请为服务点赞或踩一下");
                }
                orders.aplusMarks.put(order.judgementInfoId, marks);
            }
            return new ApiServer.Said("评价成功", null);
        });

        server.route("instruction/isAplusMember", request -> request.user().aplusUser);

        // the A+ services a member may choose for the stay, and those chosen
        server.route("instruction/getMebInstruction", request -> {
            State.User user = request.user();
            if (!user.aplusUser) {
                throw new ApiException("您还不是A+会员");
            }
            Orders orders = orders(state);
            ProfileApi.Profile profile = state.area(ProfileApi.Profile.class);
            Map<String, Object> bean = new LinkedHashMap<>();
            synchronized (orders) {
                Order order = orders.order(user, request.intParam("chainId"), request.intParam("folioId"));
                int grade;
                String nextGrade = "";
                int nextNights = 0;
                synchronized (profile) {
                    grade = profile.gradeIndex(user.vipGrade);
                    if (grade + 1 < profile.grades.size()) {
                        nextGrade = profile.grades.get(grade + 1).get("name").getAsString();
                        nextNights = profile.grades.get(grade + 1).get("nights").getAsInt();
                    }
                }
                int max = orders.maxSelect.get(user.vipGrade).getAsInt();
                bean.put("currentMaxSelectCount", max);
                bean.put("upgradeMaxSelectCount", nextGrade.isEmpty() ? max : orders.maxSelect.get(nextGrade).getAsInt());
                bean.put("needNightCount", nextGrade.isEmpty() ? 0 : Math.max(1, nextNights - user.night));
                bean.put("upgradeVipGrade", nextGrade);
                bean.put("prompt", "您是" + user.vipGrade + "，本次入住可选" + max + "项A+服务");
                // services may be added until the stay ends, and changed until it starts
                bean.put("addable", order.state == UNPAID || order.state == BOOKED || order.state == IN_HOUSE);
                bean.put("editable", order.state == UNPAID || order.state == BOOKED);
                bean.put("saved", order.instructionsSaved);
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonObject instruction : orders.instructionList) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", instruction.get("id").getAsInt());
                    item.put("name", instruction.get("name").getAsString());
                    item.put("icon", request.url(instruction.get("icon").getAsString()));
                    item.put("serviceLanguage", instruction.get("serviceLanguage").getAsString());
                    item.put("selected", order.instructions.contains(instruction.get("id").getAsInt()));
                    list.add(item);
                }
                bean.put("instructions", list);
            }
            return bean;
        });
    }

    /** The orders of a tab: 0 all, 1 to pay, 2 to check in, 3 to review. */
    static List<Order> of(List<Order> all, int tab) {
        List<Order> list = new ArrayList<>();
        for (Order order : all) {
            boolean in = tab == 0 || tab == 1 && order.state == UNPAID || tab == 2 && order.state == BOOKED
                    || tab == 3 && order.reviewable() && order.judgementInfoId == 0;
            if (in) {
                list.add(order);
            }
        }
        return list;
    }

    /** The ids of the quick tags (the log-in area's seed, which answers getQuickTags). */
    private static Set<Integer> quickTags() {
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonElement level : State.seed("login").getAsJsonArray("quickTags")) {
            for (JsonElement tag : level.getAsJsonObject().getAsJsonArray("scoreTags")) {
                ids.add(tag.getAsJsonObject().get("id").getAsInt());
            }
        }
        return ids;
    }

    /** The order as the app's OrderListBean reads it. */
    static Map<String, Object> listBean(Orders orders, Order order) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("chainId", order.chainId);
        bean.put("chainName", order.chainName);
        bean.put("start", order.start);
        bean.put("end", order.end);
        bean.put("folioId", order.folioId);
        bean.put("orderState", order.state);
        bean.put("orderStateName", STATE_NAMES[order.state]);
        bean.put("remainingTime", order.remainingTime());
        bean.put("roomCount", order.roomCount);
        bean.put("roomRate", order.newTotal());
        bean.put("roomTypeName", order.roomTypeName);
        bean.put("uid", order.user.uid);
        bean.put("rpActivityPayType", order.rpActivityPayType);
        bean.put("canCancel", order.canCancel());
        bean.put("mainGuest", order.mainGuest);
        bean.put("tagId", order.tagId);
        bean.put("orderButtons", new ArrayList<>());
        bean.put("refundRate", orders.refundRate(order));
        bean.put("showTag", order.showTag);
        return bean;
    }

    /** The order as the app's OrderDetailBean reads it. */
    static Map<String, Object> detailBean(Orders orders, Order order) {
        HotelApi.Hotel hotel = orders.hotels.hotel(order.chainId);
        Map<String, Object> bean = listBean(orders, order);
        bean.put("cancelTips", orders.cancelTips(order));
        bean.put("chainAddress", hotel.address);
        bean.put("chainMobile", hotel.json.has("telephone") ? hotel.json.get("telephone").getAsString() : "");
        bean.put("latitude", String.valueOf(hotel.latitude));
        bean.put("longitude", String.valueOf(hotel.longitude));
        bean.put("mapRemark", hotel.json.has("mapRemark") ? hotel.json.get("mapRemark").getAsString() : "");
        bean.put("contractName", order.contractName);
        bean.put("mobile", order.mobile);
        bean.put("remark", order.remark);
        bean.put("invoice", order.invoice);
        Map<String, Object> fee = new LinkedHashMap<>();
        fee.put("couponsType", order.couponsType);
        fee.put("couponsValue", order.couponsValue);
        fee.put("oldTotal", order.oldTotal());
        fee.put("newTotal", order.newTotal());
        fee.put("nights", order.nights());
        fee.put("pointsValue", order.pointsValue);
        fee.put("pointToMoney", order.pointToMoney);
        fee.put("storeValue", order.storeValue);
        fee.put("depositValue", 0);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<String, Integer> night : order.nightly.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("arrAccDate", night.getKey());
            item.put("roomRate", night.getValue());
            item.put("roomCount", order.roomCount);
            item.put("roomTypeName", order.roomTypeName);
            items.add(item);
        }
        fee.put("items", items);
        bean.put("feeDetail", fee);
        // the vouchers the user holds, by kind (every kind a room row shows is here)
        List<Map<String, Object>> owned = new ArrayList<>();
        for (JsonObject kind : orders.voucherKinds.values()) {
            Map<String, Object> item = new LinkedHashMap<>();
            int disType = kind.get("disType").getAsInt();
            item.put("disType", disType);
            item.put("disTypeName", kind.get("disTypeName").getAsString());
            item.put("memberCount", orders.usableVouchers(order.user, disType).size());
            owned.add(item);
        }
        bean.put("memberAccommodationList", owned);
        List<Map<String, Object>> rooms = new ArrayList<>();
        int roomState = order.roomState();
        boolean changeable = roomState == 1 || roomState == 3 || roomState == 4;
        for (Room room : order.rooms) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("orderId", room.orderId);
            row.put("state", roomState);
            row.put("stateName", ROOM_STATE_NAMES[roomState]);
            row.put("guestName", room.guestName);
            if (!room.upgradedTo.isEmpty()) {
                row.put("roomUpgradeInfo", "已为您从${beforeRoomName}升级至${afterRoomName}");
                row.put("beforeRoomName", order.roomTypeName);
                row.put("afterRoomName", room.upgradedTo);
            }
            List<Map<String, Object>> vouchers = new ArrayList<>();
            for (JsonObject kind : orders.voucherKinds.values()) {
                int disType = kind.get("disType").getAsInt();
                if (!changeable && room.count(disType) == 0) {
                    continue;
                }
                Map<String, Object> voucher = new LinkedHashMap<>();
                voucher.put("disType", disType);
                voucher.put("disTypeName", kind.get("disTypeName").getAsString());
                voucher.put("count", room.count(disType));
                voucher.put("maxCount", orders.maxCount(order, disType));
                voucher.put("memberCount", orders.usableVouchers(order.user, disType).size());
                voucher.put("rule", kind.get("rule").getAsString());
                voucher.put("value", kind.get("value").getAsInt());
                voucher.put("voucherInfo", kind.get("voucherInfo").getAsString());
                vouchers.add(voucher);
            }
            row.put("accommodationList", vouchers);
            rooms.add(row);
        }
        bean.put("orderRoomList", rooms);
        return bean;
    }
}
