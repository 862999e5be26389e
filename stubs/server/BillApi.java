/*
 * Part of the stand-in for the app's HTTP API server (stubs/server), which can't be had here.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Invoice titles, mailing addresses and frequent guests (InvoiceService, AddressService, PersonService). */
public final class BillApi {
    private BillApi() {
    }

    /** The most frequent guests a user may keep (the app says so too). */
    public static final int MAX_GUESTS = 20;

    private static final String MOBILE = "1[3-9]\\d{9}";

    /** A mailing address of a user. */
    public static final class Address {
        public int id;
        public String name;
        public String mobile;
        public String area;
        public String addr;
        public int checkedstate;
        public int state = 1;

        /** As the app's bean.Address reads it. */
        public Map<String, Object> bean() {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", id);
            bean.put("name", name);
            bean.put("mobile", mobile);
            bean.put("area", area);
            bean.put("addr", addr);
            bean.put("checkedstate", checkedstate);
            return bean;
        }
    }

    /** An invoice title of a user: type 1 plain, 2 VAT special; getType 1 leave-store, 2 check-in, 3 express. */
    public static final class Invoice {
        public int id;
        public int uid;
        public String name;
        public String recognitionCode;
        public String address;
        public String telephone;
        public String bank;
        public String account;
        public int type;
        public int getType;
        public int addressId;
        public int state;
        public int checkedState;
        public String createTime;
        public String modifyTime;
    }

    /** A frequent guest of a user. */
    public static final class Guest {
        public int id;
        public int uid;
        public String name;
        public String mobile;
        public int checkedstate;
        public int state = 1;
        public String createtime;
        public String modifytime;

        /** As the app's CheckInPersonBean reads it. */
        public Map<String, Object> bean() {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("checkinid", id);
            bean.put("uid", uid);
            bean.put("name", name);
            bean.put("mobile", mobile);
            bean.put("checkedstate", checkedstate);
            bean.put("state", state);
            bean.put("createtime", createtime);
            bean.put("modifytime", modifytime);
            return bean;
        }
    }

    /**
     * The area's state: each user's invoice titles, addresses and frequent guests, by uid. Other areas
     * (booking) read it with {@code state.area(BillApi.Bills.class)}.
     */
    public static final class Bills {
        private final Map<Integer, List<Invoice>> invoices = new HashMap<>();
        private final Map<Integer, List<Address>> addresses = new HashMap<>();
        private final Map<Integer, List<Guest>> guests = new HashMap<>();
        private int nextId = 100;

        Bills(State state) {
            JsonObject seed = State.seed("bill");
            for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
                State.User user = state.usersByPhone.get(entry.getKey());
                if (user == null) {
                    continue;
                }
                JsonObject records = entry.getValue().getAsJsonObject();
                for (JsonElement element : records.getAsJsonArray("addresses")) {
                    Address address = ApiServer.GSON.fromJson(element, Address.class);
                    address.id = ++nextId;
                    addresses(user).add(address);
                }
                for (JsonElement element : records.getAsJsonArray("invoices")) {
                    JsonObject object = element.getAsJsonObject();
                    Invoice invoice = ApiServer.GSON.fromJson(object, Invoice.class);
                    invoice.id = ++nextId;
                    invoice.uid = user.uid;
                    // the seed names its address by its place in the user's address list
                    invoice.addressId = object.has("addressIndex") ? addresses(user).get(object.get("addressIndex").getAsInt()).id : 0;
                    invoice.createTime = invoice.modifyTime = now();
                    invoices(user).add(invoice);
                }
                for (JsonElement element : records.getAsJsonArray("guests")) {
                    Guest guest = ApiServer.GSON.fromJson(element, Guest.class);
                    guest.id = ++nextId;
                    guest.uid = user.uid;
                    guest.createtime = guest.modifytime = now();
                    guests(user).add(guest);
                }
            }
        }

        public synchronized List<Invoice> invoices(State.User user) {
            return invoices.computeIfAbsent(user.uid, uid -> new ArrayList<>());
        }

        public synchronized List<Address> addresses(State.User user) {
            return addresses.computeIfAbsent(user.uid, uid -> new ArrayList<>());
        }

        public synchronized List<Guest> guests(State.User user) {
            return guests.computeIfAbsent(user.uid, uid -> new ArrayList<>());
        }

        /** The user's address of that id, or null. */
        public synchronized Address address(State.User user, int id) {
            for (Address address : addresses(user)) {
                if (address.id == id) {
                    return address;
                }
            }
            return null;
        }

        /** The user's default invoice title, or null. */
        public synchronized Invoice defaultInvoice(State.User user) {
            for (Invoice invoice : invoices(user)) {
                if (invoice.checkedState == 1) {
                    return invoice;
                }
            }
            return null;
        }

        /** The title as the app's InvoiceInfoBean reads it, with its mailing address if it still exists. */
        public synchronized Map<String, Object> bean(State.User user, Invoice invoice) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("invoiceId", invoice.id);
            bean.put("uid", invoice.uid);
            bean.put("name", invoice.name);
            bean.put("recognitionCode", invoice.recognitionCode);
            bean.put("address", invoice.address);
            bean.put("telephone", invoice.telephone);
            bean.put("bank", invoice.bank);
            bean.put("account", invoice.account);
            bean.put("type", invoice.type);
            bean.put("getType", invoice.getType);
            bean.put("state", invoice.state);
            bean.put("checkedState", invoice.checkedState);
            bean.put("createTime", invoice.createTime);
            bean.put("modifyTime", invoice.modifyTime);
            Address address = invoice.addressId > 0 ? address(user, invoice.addressId) : null;
            if (address != null) {
                bean.put("addressInfo", address.bean());
                bean.put("recipientsName", address.name);
                bean.put("recipientsMobile", address.mobile);
            }
            return bean;
        }

        /** The guest list as the app's CheckInListBean reads it: the user self and the frequent guests. */
        public synchronized Map<String, Object> guestList(State.User user) {
            Map<String, Object> self = new LinkedHashMap<>();
            self.put("name", user.trueName.isEmpty() ? user.nickName : user.trueName);
            self.put("mobile", user.phone);
            List<Object> list = new ArrayList<>();
            for (Guest guest : guests(user)) {
                list.add(guest.bean());
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("userSelf", self);
            result.put("checkInUsers", list);
            return result;
        }

        private synchronized int newId() {
            return ++nextId;
        }
    }

    static void register(ApiServer server) {
        State state = server.state();

        // invoice titles

        server.route("invoice/getInvoiceList", request -> {
            State.User user = request.user();
            Bills bills = state.area(Bills.class);
            synchronized (bills) {
                List<Object> list = new ArrayList<>();
                for (Invoice invoice : bills.invoices(user)) {
                    list.add(bills.bean(user, invoice));
                }
                return list;
            }
        });

        server.route("invoice/addInvoiceInfo", request -> {
            State.User user = request.user();
            Bills bills = state.area(Bills.class);
            synchronized (bills) {
                Invoice invoice = new Invoice();
                invoice.id = bills.newId();
                invoice.uid = user.uid;
                invoice.createTime = now();
                fill(invoice, request, bills, user);
                bills.invoices(user).add(invoice);
                return new ApiServer.Said("添加成功", bills.bean(user, invoice));
            }
        });

        server.route("invoice/updateInvoiceInfo", request -> {
            State.User user = request.user();
            Bills bills = state.area(Bills.class);
            synchronized (bills) {
                Invoice invoice = find(bills.invoices(user), request.intParam("id"), "发票抬头不存在");
                fill(invoice, request, bills, user);
                return new ApiServer.Said("修改成功", null);
            }
        });

        server.route("invoice/deleteInvoiceInfo", request -> {
            State.User user = request.user();
            Bills bills = state.area(Bills.class);
            synchronized (bills) {
                bills.invoices(user).remove(find(bills.invoices(user), request.intParam("id"), "发票抬头不存在"));
                return new ApiServer.Said("删除成功", null);
            }
        });

        server.route("invoice/defaultInvoiceInfo", request -> {
            State.User user = request.user();
            Bills bills = state.area(Bills.class);
            synchronized (bills) {
                Invoice chosen = find(bills.invoices(user), request.intParam("id"), "发票抬头不存在");
                for (Invoice invoice : bills.invoices(user)) {
                    invoice.checkedState = invoice == chosen ? 1 : 0;
                }
                return new ApiServer.Said("设置成功", null);
            }
        });

        // mailing addresses

        server.route("address/getAddressList", request -> {
            State.User user = request.user();
            Bills bills = state.area(Bills.class);
            synchronized (bills) {
                List<Object> list = new ArrayList<>();
                for (Address address : bills.addresses(user)) {
                    list.add(address.bean());
                }
                return list;
            }
        });

        server.route("address/addAddressInfo", request -> {
            State.User user = request.user();
            Bills bills = state.area(Bills.class);
            synchronized (bills) {
                Address address = new Address();
                address.id = bills.newId();
                fill(address, request, bills.addresses(user));
                bills.addresses(user).add(address);
                return new ApiServer.Said("添加成功", address.bean());
            }
        });

        server.route("address/updateAddressInfo", request -> {
            State.User user = request.user();
            Bills bills = state.area(Bills.class);
            synchronized (bills) {
                Address address = find(bills.addresses(user), request.intParam("id"), "地址不存在");
                fill(address, request, bills.addresses(user));
                address.state = request.intParam("state", address.state);
                return new ApiServer.Said("修改成功", null);
            }
        });

        server.route("address/deleteAddressInfo", request -> {
            State.User user = request.user();
            Bills bills = state.area(Bills.class);
            synchronized (bills) {
                bills.addresses(user).remove(find(bills.addresses(user), request.intParam("id"), "地址不存在"));
                return new ApiServer.Said("删除成功", null);
            }
        });

        server.route("address/defaultAddressInfo", request -> {
            State.User user = request.user();
            Bills bills = state.area(Bills.class);
            synchronized (bills) {
                Address chosen = find(bills.addresses(user), request.intParam("id"), "地址不存在");
                for (Address address : bills.addresses(user)) {
                    address.checkedstate = address == chosen ? 1 : 0;
                }
                return new ApiServer.Said("设置成功", null);
            }
        });

        // frequent guests

        server.route("checkin/getCheckinListV2", request -> {
            State.User user = request.user();
            return state.area(Bills.class).guestList(user);
        });

        server.route("checkin/addCheckinInfo", request -> {
            State.User user = request.user();
            Bills bills = state.area(Bills.class);
            synchronized (bills) {
                if (bills.guests(user).size() >= MAX_GUESTS) {
                    throw new ApiException("常用信息不能超过" + MAX_GUESTS + "条哦～");
                }
                Guest guest = new Guest();
                guest.id = bills.newId();
                guest.uid = user.uid;
                guest.createtime = now();
                fill(guest, request, bills.guests(user));
                bills.guests(user).add(guest);
                return new ApiServer.Said("添加成功", guest.bean());
            }
        });

        server.route("checkin/updateCheckinInfo", request -> {
            State.User user = request.user();
            Bills bills = state.area(Bills.class);
            synchronized (bills) {
                Guest guest = find(bills.guests(user), request.intParam("id"), "入住人不存在");
                fill(guest, request, bills.guests(user));
                guest.state = request.intParam("state", guest.state);
                return new ApiServer.Said("修改成功", null);
            }
        });

        server.route("checkin/deleteCheckinInfo", request -> {
            State.User user = request.user();
            Bills bills = state.area(Bills.class);
            synchronized (bills) {
                bills.guests(user).remove(find(bills.guests(user), request.intParam("id"), "入住人不存在"));
                return new ApiServer.Said("删除成功", null);
            }
        });

        server.route("checkin/defaultCheckinInfo", request -> {
            State.User user = request.user();
            Bills bills = state.area(Bills.class);
            synchronized (bills) {
                Guest chosen = find(bills.guests(user), request.intParam("id"), "入住人不存在");
                for (Guest guest : bills.guests(user)) {
                    guest.checkedstate = guest == chosen ? 1 : 0;
                }
                return new ApiServer.Said("设置成功", null);
            }
        });
    }

    /** Checks and copies the title's fields from an add or update call. */
    private static void fill(Invoice invoice, Request request, Bills bills, State.User user) {
        String name = request.param("invoiceName").trim();
        int type = request.intParam("type");
        int getType = request.intParam("getType");
        int addressId = request.intParam("addressId", 0);
        if (name.isEmpty()) {
            throw new ApiException("请输入发票抬头");
        }
        if (type != 1 && type != 2 && type != 3) {
            throw new ApiException("发票类型有误");
        }
        if (type == 2) {
            if (request.param("recognitionCode").trim().isEmpty()) {
                throw new ApiException("请输入信用代码或纳税人识别号");
            }
            if (request.param("address").trim().isEmpty()) {
                throw new ApiException("请输入公司注册地址");
            }
            if (request.param("telephone").trim().isEmpty()) {
                throw new ApiException("请输入公司电话");
            }
            if (request.param("bank").trim().isEmpty()) {
                throw new ApiException("请输入对外付款的开户行");
            }
            if (!request.param("account").trim().matches("\\d+")) {
                throw new ApiException("请输入对外付款的银行账号");
            }
        }
        if (getType < 1 || getType > 3) {
            throw new ApiException("领取方式有误");
        }
        if (getType == 3 && bills.address(user, addressId) == null) {
            throw new ApiException("请选择寄送地址");
        }
        invoice.name = name;
        invoice.recognitionCode = request.param("recognitionCode").trim();
        invoice.address = request.param("address").trim();
        invoice.telephone = request.param("telephone").trim();
        invoice.bank = request.param("bank").trim();
        invoice.account = request.param("account").trim();
        invoice.type = type;
        invoice.getType = getType;
        invoice.addressId = getType == 3 ? addressId : 0;
        invoice.state = request.intParam("state", invoice.state);
        invoice.modifyTime = now();
        setDefault(invoice, request.intParam("checkedState", 0), bills.invoices(user));
    }

    private static void setDefault(Invoice chosen, int checkedState, List<Invoice> invoices) {
        if (checkedState == 1) {
            for (Invoice invoice : invoices) {
                invoice.checkedState = 0;
            }
        }
        chosen.checkedState = checkedState == 1 ? 1 : 0;
    }

    /** Checks and copies the address's fields from an add or update call. */
    private static void fill(Address address, Request request, List<Address> addresses) {
        String name = request.param("name").trim();
        String mobile = request.param("mobile").trim();
        String area = request.param("area").trim();
        String addr = request.param("addr").trim();
        if (name.isEmpty()) {
            throw new ApiException("请输入收件人姓名");
        }
        if (!mobile.matches(MOBILE)) {
            throw new ApiException("请输入正确的手机号");
        }
        if (area.isEmpty()) {
            throw new ApiException("请选择所在地区");
        }
        if (addr.isEmpty()) {
            throw new ApiException("请输入详细地址");
        }
        address.name = name;
        address.mobile = mobile;
        address.area = area;
        address.addr = addr;
        if (request.intParam("checkedState", 0) == 1) {
            for (Address other : addresses) {
                other.checkedstate = 0;
            }
            address.checkedstate = 1;
        } else {
            address.checkedstate = 0;
        }
    }

    /** Checks and copies the guest's fields from an add or update call; the mobile may be left out. */
    private static void fill(Guest guest, Request request, List<Guest> guests) {
        String name = request.param("name").trim();
        String mobile = request.param("mobile").trim();
        if (name.isEmpty()) {
            throw new ApiException("名字不能为空");
        }
        if (!mobile.isEmpty() && !mobile.matches(MOBILE)) {
            throw new ApiException("请输入正确的手机号");
        }
        guest.name = name;
        guest.mobile = mobile;
        guest.modifytime = now();
        if (request.intParam("checkedState", 0) == 1) {
            for (Guest other : guests) {
                other.checkedstate = 0;
            }
            guest.checkedstate = 1;
        } else {
            guest.checkedstate = 0;
        }
    }

    private static <T> T find(List<T> records, int id, String missing) {
        for (T record : records) {
            int recordId = record instanceof Invoice ? ((Invoice) record).id
                    : record instanceof Address ? ((Address) record).id : ((Guest) record).id;
            if (recordId == id) {
                return record;
            }
        }
        throw new ApiException(missing);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
