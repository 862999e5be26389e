/*
 * Part of the stand-in for the app's HTTP API server (stubs/server), which can't be had here.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Cities by keyword, holidays, hotel list, hotel detail and rooms, room status, reviews and the
 * hotel collection. The hotels, their rooms and nightly rates come from seed-hotels.json; the
 * area's state ({@link Hotels}) also prices stays and holds the rooms taken, for the booking routes.
 */
public final class HotelApi {
    private HotelApi() {
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(ApiServer server) {
        State state = server.state();

        server.route("city/getCityListByKeyword", request -> {
            String keyword = request.param("keyword").trim().toLowerCase(Locale.ROOT);
            JsonObject pinyin = hotels(state).seed.getAsJsonObject("pinyin");
            List<Map<String, Object>> cities = new ArrayList<>();
            for (JsonElement element : state.seed.getAsJsonArray("cities")) {
                String name = element.getAsJsonObject().get("cityName").getAsString();
                String spelled = pinyin.has(name) ? pinyin.get(name).getAsString() : "";
                if (!keyword.isEmpty() && (name.contains(keyword) || spelled.startsWith(keyword))) {
                    Map<String, Object> city = new LinkedHashMap<>();
                    city.put("cityName", name);
                    cities.add(city);
                }
            }
            return cities;
        });

        server.route("holiday/list", request -> {
            List<Map<String, Object>> holidays = new ArrayList<>();
            int year = LocalDate.now().getYear();
            for (int y = year; y <= year + 1; y++) {
                for (JsonElement element : hotels(state).seed.getAsJsonArray("holidays")) {
                    JsonObject holiday = element.getAsJsonObject();
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("date", y + "-" + holiday.get("monthDay").getAsString());
                    bean.put("name", holiday.get("name").getAsString());
                    holidays.add(bean);
                }
            }
            return holidays;
        });

        server.route("chain/cityChainList", request -> {
            Hotels hotels = hotels(state);
            // a list asked for without dates is tonight's
            List<LocalDate> nights = request.has("beginDate") || request.has("endDate")
                    ? Hotels.nights(request.param("beginDate"), request.param("endDate"))
                    : Hotels.nights(LocalDate.now().toString(), LocalDate.now().plusDays(1).toString());
            String city = Hotels.city(request.param("cityName"));
            String keyword = request.param("keyword").trim();
            double longitude = number(request.param("longitude"));
            double latitude = number(request.param("latitude"));
            boolean located = longitude != 0 && latitude != 0;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Hotel hotel : hotels.list()) {
                if (!hotel.cityName.equals(city) || !keyword.isEmpty() && !hotel.name.contains(keyword)
                        && !hotel.address.contains(keyword) && !hotel.nearBusiness.contains(keyword)) {
                    continue;
                }
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("chainId", hotel.chainId);
                bean.put("name", hotel.name);
                bean.put("address", hotel.address);
                bean.put("nearBusiness", hotel.nearBusiness);
                bean.put("image", request.url(hotel.images().get(0)));
                double km = located ? distance(latitude, longitude, hotel.latitude, hotel.longitude) : 0;
                bean.put("distance", located ? String.format(Locale.ROOT, "%.1f", km) : "");
                bean.put("price", String.valueOf(hotels.lowestPrice(hotel, nights)));
                bean.put("judgementScore", hotels.score(hotel.chainId));
                bean.put("isForeignGuests", hotel.json.get("isForeignGuests").getAsInt());
                bean.put("newly", hotel.json.get("newly").getAsInt());
                bean.put("isSmartHotel", hotel.smart ? 1 : 0);
                bean.put("latitude", hotel.latitude);
                bean.put("longitude", hotel.longitude);
                bean.put("tags", hotel.json.get("tags"));
                list.add(bean);
            }
            if (located) {
                list.sort(Comparator.comparingDouble(b -> Double.parseDouble((String) b.get("distance"))));
            }
            return list;
        });

        server.route("chain/detail", request -> {
            Hotels hotels = hotels(state);
            Hotel hotel = hotels.hotel(request.intParam("chainId"));
            List<LocalDate> nights = Hotels.nights(request.param("beginDate"), request.param("endDate"));
            State.User user = request.optionalUser();
            JsonObject json = hotel.json;
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("chainId", hotel.chainId);
            detail.put("name", hotel.name);
            detail.put("address", hotel.address);
            detail.put("nearBusiness", hotel.nearBusiness);
            for (String key : new String[]{"telephone", "openningHours", "meetingRoomType", "parkingType", "breakfastType", "mapRemark"}) {
                detail.put(key, json.has(key) ? json.get(key).getAsString() : "");
            }
            detail.put("shareUrl", request.url("share/chain?chainId=" + hotel.chainId));
            detail.put("errorMsg", hotel.open() ? "" : "该酒店暂未开业");
            detail.put("canBook", hotel.open() ? 1 : 0);
            detail.put("chainStatus", hotel.open() ? 1 : 0);
            detail.put("favorite", user != null && hotels.collected(user).containsKey(hotel.chainId) ? 1 : 0);
            detail.put("isForeignGuests", json.get("isForeignGuests").getAsInt());
            detail.put("judgementCount", hotels.reviews(hotel.chainId, 0).size());
            detail.put("judgementScore", hotels.score(hotel.chainId));
            detail.put("latitude", hotel.latitude);
            detail.put("longitude", hotel.longitude);
            detail.put("smartHotel", hotel.smart);
            List<String> images = new ArrayList<>();
            for (String image : hotel.images()) {
                images.add(request.url(image));
            }
            detail.put("imageList", images);
            List<Map<String, Object>> rooms = new ArrayList<>();
            for (Room room : hotel.rooms) {
                rooms.add(hotels.roomType(hotel, room, nights, request));
            }
            detail.put("chainRoomList", rooms);
            return detail;
        });

        server.route("chain/roomType", request -> {
            Hotel hotel = hotels(state).hotel(request.intParam("chainId"));
            Room room = hotel.room(request.intParam("roomTypeId"));
            JsonObject json = room.json;
            Map<String, Object> detail = new LinkedHashMap<>();
            List<String> images = new ArrayList<>();
            for (String image : room.images()) {
                images.add(request.url(image));
            }
            detail.put("imageList", images);
            detail.put("roomLabel", json.get("labels"));
            List<Map<String, Object>> two = new ArrayList<>();
            String[][] columns = {{"面积", "area"}, {"床型", "bed"}, {"楼层", "floor"}, {"窗户", "window"}, {"早餐", "breakfast"},
                    {"可住", "occupancy"}};
            for (String[] column : columns) {
                two.add(column(column[0], json.get(column[1]).getAsString()));
            }
            detail.put("twoColumn", two);
            List<Map<String, Object>> one = new ArrayList<>();
            one.add(column("设施", json.get("facilities").getAsString()));
            one.add(column("宽带", json.get("broadband").getAsString()));
            detail.put("oneColumn", one);
            return detail;
        });

        server.route("order/checkRoomStatus", request -> {
            Hotels hotels = hotels(state);
            Hotel hotel = hotels.hotel(request.intParam("chainId"));
            Room room = hotel.room(request.intParam("roomTypeId"));
            Rate rate = room.rate(request.intParam("rpActivityId"));
            List<LocalDate> nights = Hotels.nights(request.param("start"), request.param("end"));
            int count = request.intParam("roomCount");
            return hotel.open() && rate.bookable(nights) && hotels.roomsLeft(room, nights) >= count;
        });

        server.route("judgement/getJudgementListInfo", request -> {
            Hotels hotels = hotels(state);
            Hotel hotel = hotels.hotel(request.intParam("chainId"));
            List<JsonObject> reviews = hotels.reviews(hotel.chainId, 0);
            Map<String, Object> summary = new LinkedHashMap<>();
            summary.put("chainId", hotel.chainId);
            summary.put("judgementCount", reviews.size());
            summary.put("markScore", hotels.score(hotel.chainId));
            String[] marks = {"hygieneMarkScore", "serviceMarkScore", "facilitiesMarkScore", "priceMarkScore"};
            for (int i = 0; i < marks.length; i++) {
                double sum = 0;
                for (JsonObject review : reviews) {
                    sum += review.getAsJsonArray("marks").get(i).getAsDouble();
                }
                summary.put(marks[i], reviews.isEmpty() ? 0 : round1(sum / reviews.size()));
            }
            List<Map<String, Object>> problems = new ArrayList<>();
            problems.add(problem(0, "全部", reviews.size()));
            for (JsonElement element : hotels.seed.getAsJsonArray("problems")) {
                JsonObject problem = element.getAsJsonObject();
                int id = problem.get("problemId").getAsInt();
                int count = hotels.reviews(hotel.chainId, id).size();
                if (count > 0) {
                    problems.add(problem(id, problem.get("problemName").getAsString(), count));
                }
            }
            summary.put("judgementProblemSumDTOList", problems);
            return summary;
        });

        server.route("judgement/getJudgementByChainIdListNew", request -> {
            Hotels hotels = hotels(state);
            Hotel hotel = hotels.hotel(request.intParam("chainId"));
            int pageNo = request.intParam("pageNo", 1);
            int pageSize = request.intParam("pageSize", 10);
            if (pageNo < 1 || pageSize < 1) {
                throw new ApiException("分页参数有误");
            }
            List<JsonObject> reviews = hotels.reviews(hotel.chainId, request.intParam("problemId", 0));
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = (pageNo - 1) * pageSize; i < Math.min(reviews.size(), pageNo * pageSize); i++) {
                JsonObject review = reviews.get(i);
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("chainName", hotel.name);
                bean.put("content", review.get("content").getAsString());
                bean.put("createDate", review.get("date").getAsString());
                bean.put("headIcon", request.url("img/head_" + Math.abs(review.get("nickName").getAsString().hashCode() % 10) + ".png"));
                bean.put("nickName", review.get("nickName").getAsString());
                bean.put("score", Hotels.score(review));
                List<Map<String, Object>> images = new ArrayList<>();
                if (review.has("images")) {
                    for (JsonElement image : review.getAsJsonArray("images")) {
                        Map<String, Object> picture = new LinkedHashMap<>();
                        int[] size = Images.size(image.getAsString());
                        picture.put("imageUrl", request.url(image.getAsString()));
                        picture.put("width", size[0]);
                        picture.put("height", size[1]);
                        picture.put("imageUrlThumb", request.url(image.getAsString()));
                        picture.put("widthThumb", size[0]);
                        picture.put("heightThumb", size[1]);
                        images.add(picture);
                    }
                }
                bean.put("judgementImageList", images);
                bean.put("replies", review.has("replies") ? review.get("replies") : new JsonArray());
                page.add(bean);
            }
            return new ApiServer.Page(page, (reviews.size() + pageSize - 1) / pageSize, reviews.size());
        });

        server.route("collection/addCollectionChain", request -> {
            State.User user = request.user();
            Hotels hotels = hotels(state);
            Hotel hotel = hotels.hotel(request.intParam("chainid"));
            synchronized (hotels) {
                Map<Integer, String> collected = hotels.collected(user);
                if (collected.containsKey(hotel.chainId)) {
                    throw new ApiException("您已收藏过该酒店");
                }
                collected.put(hotel.chainId, LocalDateTime.now().format(TIME));
            }
            return new ApiServer.Said("收藏成功", null);
        });

        server.route("collection/deleteCollectionChain", request -> {
            State.User user = request.user();
            Hotels hotels = hotels(state);
            int chainId = request.intParam("chainid");
            synchronized (hotels) {
                if (hotels.collected(user).remove(chainId) == null) {
                    throw new ApiException("您未收藏该酒店");
                }
            }
            return new ApiServer.Said("取消收藏成功", null);
        });

        server.route("collection/getCollectionList", request -> {
            State.User user = request.user();
            Hotels hotels = hotels(state);
            List<LocalDate> tonight = Hotels.nights(LocalDate.now().toString(), LocalDate.now().plusDays(1).toString());
            Map<String, List<Map<String, Object>>> byCity = new LinkedHashMap<>();
            for (JsonElement element : state.seed.getAsJsonArray("cities")) {
                byCity.put(element.getAsJsonObject().get("cityName").getAsString(), new ArrayList<>());
            }
            List<Map.Entry<Integer, String>> collected;
            synchronized (hotels) {
                collected = new ArrayList<>(hotels.collected(user).entrySet());
            }
            java.util.Collections.reverse(collected);
            for (Map.Entry<Integer, String> entry : collected) {
                Hotel hotel = hotels.hotel(entry.getKey());
                Map<String, Object> chain = new LinkedHashMap<>();
                chain.put("id", entry.getKey());
                chain.put("uid", user.uid);
                chain.put("chainId", hotel.chainId);
                chain.put("chainName", hotel.name);
                chain.put("chainAddress", hotel.address);
                chain.put("cityName", hotel.cityName);
                chain.put("collectionTime", entry.getValue());
                chain.put("imagePath", request.url(hotel.images().get(0)));
                chain.put("judgementScore", hotels.score(hotel.chainId));
                chain.put("price", hotels.lowestPrice(hotel, tonight));
                chain.put("nearBusiness", hotel.nearBusiness);
                int foreign = hotel.json.get("isForeignGuests").getAsInt();
                chain.put("isForeignGuests", foreign);
                chain.put("isForeignGuestsLable", foreign == 1 ? "可接待外宾" : "");
                byCity.computeIfAbsent(hotel.cityName, k -> new ArrayList<>()).add(chain);
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> city : byCity.entrySet()) {
                if (!city.getValue().isEmpty()) {
                    Map<String, Object> group = new LinkedHashMap<>();
                    group.put("cityName", city.getKey());
                    group.put("collectionChain", city.getValue());
                    groups.add(group);
                }
            }
            return groups;
        });
    }

    static Hotels hotels(State state) {
        return state.area(Hotels.class);
    }

    private static Map<String, Object> column(String key, String value) {
        Map<String, Object> column = new LinkedHashMap<>();
        column.put("key", key);
        column.put("value", value);
        return column;
    }

    private static Map<String, Object> problem(int id, String name, int count) {
        Map<String, Object> problem = new LinkedHashMap<>();
        problem.put("problemId", id);
        problem.put("problemName", name);
        problem.put("problemCount", count);
        return problem;
    }

    private static double number(String value) {
        try {
            return value.isEmpty() ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round1(double value) {
        return Math.round(value * 10) / 10.0;
    }

    /** Great-circle distance in km. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** A hotel of the seed data. */
    static final class Hotel {
        final JsonObject json;
        final int chainId;
        final String cityName;
        final String name;
        final String address;
        final String nearBusiness;
        final double latitude;
        final double longitude;
        final boolean smart;
        final List<Room> rooms = new ArrayList<>();

        Hotel(JsonObject json) {
            this.json = json;
            chainId = json.get("chainId").getAsInt();
            cityName = json.get("cityName").getAsString();
            name = json.get("name").getAsString();
            address = json.get("address").getAsString();
            nearBusiness = json.get("nearBusiness").getAsString();
            latitude = json.get("latitude").getAsDouble();
            longitude = json.get("longitude").getAsDouble();
            smart = json.get("smartHotel").getAsBoolean();
            for (JsonElement room : json.getAsJsonArray("rooms")) {
                rooms.add(new Room(room.getAsJsonObject()));
            }
        }

        /** Open for booking (chainStatus 1); a hotel not yet open has chainStatus 0 in the seed. */
        boolean open() {
            return !json.has("chainStatus") || json.get("chainStatus").getAsInt() == 1;
        }

        List<String> images() {
            List<String> images = new ArrayList<>();
            for (int i = 1; i <= 3; i++) {
                images.add("img/hotel_" + chainId + "_" + i + ".png");
            }
            return images;
        }

        Room room(int roomTypeId) {
            for (Room room : rooms) {
                if (room.roomTypeId == roomTypeId) {
                    return room;
                }
            }
            throw new ApiException("房型不存在");
        }
    }

    /** A room type: its rooms per night, rack rate and rate plans. */
    static final class Room {
        final JsonObject json;
        final int roomTypeId;
        final String name;
        /** Rooms of this type per night. */
        final int count;
        final int[] rack;
        final boolean smart;
        final List<Rate> rates = new ArrayList<>();

        Room(JsonObject json) {
            this.json = json;
            roomTypeId = json.get("roomTypeId").getAsInt();
            name = json.get("name").getAsString();
            count = json.get("count").getAsInt();
            rack = pair(json.getAsJsonArray("rack"));
            smart = json.has("smartRoom") && json.get("smartRoom").getAsBoolean();
            for (JsonElement rate : json.getAsJsonArray("rates")) {
                rates.add(new Rate(rate.getAsJsonObject()));
            }
        }

        Rate rate(int rpActivityId) {
            for (Rate rate : rates) {
                if (rate.rpActivityId == rpActivityId) {
                    return rate;
                }
            }
            throw new ApiException("价格计划不存在");
        }

        List<String> images() {
            List<String> images = new ArrayList<>();
            images.add("img/room_" + roomTypeId + "_1.png");
            images.add("img/room_" + roomTypeId + "_2.png");
            return images;
        }

        /** The rack rate of one night: Friday and Saturday nights are weekend nights. */
        int rack(LocalDate night) {
            return rack[weekend(night) ? 1 : 0];
        }
    }

    /** A rate plan of a room type: nightly prices (weekday, weekend), payment type and its rule. */
    static final class Rate {
        final int rpActivityId;
        final String name;
        final int[] price;
        /** 0 pay at the hotel, 1 pay online. */
        final int paymentType;
        final int minNights;
        final JsonArray tags;

        Rate(JsonObject json) {
            rpActivityId = json.get("rpActivityId").getAsInt();
            name = json.get("name").getAsString();
            price = pair(json.getAsJsonArray("price"));
            paymentType = json.get("payment").getAsInt();
            minNights = json.has("minNights") ? json.get("minNights").getAsInt() : 1;
            tags = json.getAsJsonArray("tags");
        }

        int price(LocalDate night) {
            return price[weekend(night) ? 1 : 0];
        }

        /** The price of one room for the whole stay. */
        int total(List<LocalDate> nights) {
            int total = 0;
            for (LocalDate night : nights) {
                total += price(night);
            }
            return total;
        }

        boolean bookable(List<LocalDate> nights) {
            return nights.size() >= minNights;
        }
    }

    private static int[] pair(JsonArray array) {
        return new int[]{array.get(0).getAsInt(), array.get(1).getAsInt()};
    }

    static boolean weekend(LocalDate night) {
        return night.getDayOfWeek() == DayOfWeek.FRIDAY || night.getDayOfWeek() == DayOfWeek.SATURDAY;
    }

    /**
     * The area's state: the hotels with their rooms and rates, the reviews, each user's collected
     * hotels and the rooms taken per night. The booking routes price and reserve through it.
     */
    public static final class Hotels {
        final JsonObject seed = State.seed("hotels");
        private final Map<Integer, Hotel> hotels = new LinkedHashMap<>();
        final List<JsonObject> reviews = new ArrayList<>();
        /** Collected hotels by user id: chain id to the time collected. */
        private final Map<Integer, Map<Integer, String>> collections = new HashMap<>();
        /** Rooms taken by orders, by "roomTypeId#date" (room type ids are unique across hotels). */
        private final Map<String, Integer> taken = new HashMap<>();

        Hotels() {
            for (JsonElement element : seed.getAsJsonArray("hotels")) {
                Hotel hotel = new Hotel(element.getAsJsonObject());
                hotels.put(hotel.chainId, hotel);
            }
            for (JsonElement element : seed.getAsJsonArray("reviews")) {
                reviews.add(element.getAsJsonObject());
            }
            reviews.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        }

        List<Hotel> list() {
            return new ArrayList<>(hotels.values());
        }

        Hotel hotel(int chainId) {
            Hotel hotel = hotels.get(chainId);
            if (hotel == null) {
                throw new ApiException("酒店不存在");
            }
            return hotel;
        }

        /** The nights of a stay from check-in to check-out (yyyy-MM-dd); a bad stay is refused. */
        static List<LocalDate> nights(String begin, String end) {
            LocalDate from;
            LocalDate to;
            try {
                from = LocalDate.parse(begin);
                to = LocalDate.parse(end);
            } catch (DateTimeParseException e) {
                throw new ApiException("入住日期有误");
            }
            if (!to.isAfter(from)) {
                throw new ApiException("离店日期须晚于入住日期");
            }
            if (from.isBefore(LocalDate.now().minusDays(1))) {
                throw new ApiException("入住日期已过");
            }
            List<LocalDate> nights = new ArrayList<>();
            for (LocalDate night = from; night.isBefore(to); night = night.plusDays(1)) {
                nights.add(night);
            }
            return nights;
        }

        /** A city name as the app may send it (a located "上海市"). */
        static String city(String name) {
            return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
        }

        /** Rooms of the type still free on every night of the stay. */
        synchronized int roomsLeft(Room room, List<LocalDate> nights) {
            int left = room.count;
            for (LocalDate night : nights) {
                left = Math.min(left, room.count - taken.getOrDefault(room.roomTypeId + "#" + night, 0));
            }
            return Math.max(left, 0);
        }

        /** Takes rooms for the stay (an order); a negative count gives them back. */
        synchronized void reserve(Room room, List<LocalDate> nights, int count) {
            for (LocalDate night : nights) {
                taken.merge(room.roomTypeId + "#" + night, count, Integer::sum);
            }
        }

        /** Takes count rooms of the type on every night from check-in to check-out; a negative count gives them back. */
        public void reserve(int chainId, int roomTypeId, String begin, String end, int count) {
            reserve(hotel(chainId).room(roomTypeId), nights(begin, end), count);
        }

        /** The lowest average nightly price of a bookable rate with rooms left; 0 when full. */
        int lowestPrice(Hotel hotel, List<LocalDate> nights) {
            int lowest = 0;
            for (Room room : hotel.rooms) {
                if (!hotel.open() || roomsLeft(room, nights) == 0) {
                    continue;
                }
                for (Rate rate : room.rates) {
                    int average = Math.round(rate.total(nights) / (float) nights.size());
                    if (rate.bookable(nights) && (lowest == 0 || average < lowest)) {
                        lowest = average;
                    }
                }
            }
            return lowest;
        }

        /** A room type with its rates as the hotel detail lists it: prices are per night, averaged over the stay. */
        Map<String, Object> roomType(Hotel hotel, Room room, List<LocalDate> nights, Request request) {
            int left = roomsLeft(room, nights);
            int rackTotal = 0;
            for (LocalDate night : nights) {
                rackTotal += room.rack(night);
            }
            int rack = Math.round(rackTotal / (float) nights.size());
            List<Map<String, Object>> rates = new ArrayList<>();
            int minPrice = 0;
            boolean any = false;
            for (Rate rate : room.rates) {
                int average = Math.round(rate.total(nights) / (float) nights.size());
                boolean bookable = rate.bookable(nights);
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("roomTypeId", room.roomTypeId);
                bean.put("roomTypeName", room.name);
                bean.put("name", rate.name);
                bean.put("price", average);
                bean.put("discountAmount", rack - average);
                bean.put("roomCount", left);
                bean.put("rpActivityId", rate.rpActivityId);
                bean.put("rpPaymentType", rate.paymentType);
                bean.put("status", bookable ? 1 : 0);
                bean.put("tags", rate.tags);
                rates.add(bean);
                minPrice = minPrice == 0 ? average : Math.min(minPrice, average);
                any |= bookable;
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("roomTypeId", room.roomTypeId);
            bean.put("roomTypeName", room.name);
            bean.put("roomDescription", room.json.get("bed").getAsString() + " | " + room.json.get("area").getAsString()
                    + " | " + room.json.get("breakfast").getAsString());
            bean.put("price", rack);
            bean.put("minPrice", minPrice);
            bean.put("status", left > 0 && any ? 1 : 0);
            bean.put("smartRoom", room.smart);
            List<String> images = new ArrayList<>();
            for (String image : room.images()) {
                images.add(request.url(image));
            }
            bean.put("imageList", images);
            bean.put("roomLabel", room.json.get("labels"));
            bean.put("roomPriceList", rates);
            return bean;
        }

        /** A hotel's reviews, newest first; problemId 0: all, else those that name the problem. */
        synchronized List<JsonObject> reviews(int chainId, int problemId) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject review : reviews) {
                if (review.get("chainId").getAsInt() != chainId) {
                    continue;
                }
                boolean named = problemId == 0;
                for (JsonElement problem : review.getAsJsonArray("problems")) {
                    named |= problem.getAsInt() == problemId;
                }
                if (named) {
                    list.add(review);
                }
            }
            return list;
        }

        /** A review's score: the mean of its marks (hygiene, service, facilities, price). */
        static double score(JsonObject review) {
            double sum = 0;
            JsonArray marks = review.getAsJsonArray("marks");
            for (JsonElement mark : marks) {
                sum += mark.getAsDouble();
            }
            return round1(sum / marks.size());
        }

        /** A hotel's score: the mean of its reviews' scores, 0 with none. */
        double score(int chainId) {
            List<JsonObject> list = reviews(chainId, 0);
            double sum = 0;
            for (JsonObject review : list) {
                sum += score(review);
            }
            return list.isEmpty() ? 0 : round1(sum / list.size());
        }

        /** The user's collected hotels: chain id to the time collected. */
        public synchronized Map<Integer, String> collected(State.User user) {
            return collections.computeIfAbsent(user.uid, k -> new LinkedHashMap<>());
        }
    }
}
