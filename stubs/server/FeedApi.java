/*
 * Part of the stand-in for the app's HTTP API server (stubs/server), which can't be had here.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Photo sharing (free shoot): posts, likes, comments, my posts and reviews, and messages
 * (FreeShootService, MessageService, PersonService's messages and reviews). Also plays the photo
 * storage's upload host (path "qiniu/upload"), which takes the Qiniu client's multipart form.
 */
public final class FeedApi {
    private FeedApi() {
    }

    /** The path of the upload host, which the app's upload client reaches through AppConfig.UPLOAD_HOST. */
    public static final String UPLOAD_PATH = "qiniu/upload";

    static void register(ApiServer server) {
        State state = server.state();

        server.route("feed/list", request -> {
            synchronized (state) {
                Feeds feeds = state.area(Feeds.class);
                return feeds.page(feeds.posts, request, request.optionalUser());
            }
        });

        server.route("feed/mineList", request -> {
            synchronized (state) {
                Feeds feeds = state.area(Feeds.class);
                State.User user = request.user();
                List<Post> mine = new ArrayList<>();
                for (Post post : feeds.posts) {
                    if (post.author == user) {
                        mine.add(post);
                    }
                }
                return feeds.page(mine, request, user);
            }
        });

        server.route("feed/detail", request -> {
            synchronized (state) {
                Feeds feeds = state.area(Feeds.class);
                return feeds.bean(feeds.post(request.intParam("feedId")), request, request.optionalUser());
            }
        });

        server.route("feed/like", request -> {
            synchronized (state) {
                Feeds feeds = state.area(Feeds.class);
                State.User user = request.user();
                Post post = feeds.post(request.intParam("feedId"));
                Map<String, Object> result = new LinkedHashMap<>();
                if (post.likes.remove(user.uid)) {
                    result.put("good", 0);
                } else {
                    post.likes.add(user.uid);
                    result.put("good", 1);
                }
                return result;
            }
        });

        server.route("feedComment/commit", request -> {
            synchronized (state) {
                Feeds feeds = state.area(Feeds.class);
                State.User user = request.user();
                Post post = feeds.post(request.intParam("feedId"));
                String text = request.param("comment").trim();
                if (text.isEmpty()) {
                    throw new ApiException("请输入评论内容");
                }
                State.User to = null;
                if (request.has("toId")) {
                    to = feeds.userByUid(request.intParam("toId"));
                    if (to == null || !post.hasCommentFrom(to)) {
                        throw new ApiException("回复的评论不存在");
                    }
                }
                Comment comment = new Comment();
                comment.id = ++feeds.nextCommentId;
                comment.post = post;
                comment.from = user;
                comment.to = to;
                comment.comment = text;
                comment.createTime = now();
                post.comments.add(comment);
                feeds.notify(post.author, post, user, to, text);
                if (to != null && to != post.author) {
                    feeds.notify(to, post, user, to, text);
                }
                return new ApiServer.Said("评论成功", feeds.commentBean(comment, request));
            }
        });

        server.route("feed/delete", request -> {
            synchronized (state) {
                Feeds feeds = state.area(Feeds.class);
                State.User user = request.user();
                Post post = feeds.post(request.intParam("feedId"));
                if (post.author != user) {
                    throw new ApiException("只能删除自己的随手拍");
                }
                feeds.posts.remove(post);
                feeds.messages.removeIf(message -> message.post == post);
                return new ApiServer.Said("删除成功", null);
            }
        });

        // the hotel of the user's stay in house (the order store's), or none
        server.route("chain/checkInChainByUser", request -> {
            for (OrderApi.Order order : OrderApi.orders(state).orders(request.user())) {
                if (order.state == OrderApi.IN_HOUSE) {
                    return state.area(Feeds.class).chain(order.chainId);
                }
            }
            return null;
        });

        // the hotel store's hotels by city, as the app's CheckInChainListBean reads them
        server.route("chain/chainListGroupByCity", request -> {
            Feeds feeds = state.area(Feeds.class);
            Map<String, List<Object>> byCity = new LinkedHashMap<>();
            for (HotelApi.Hotel hotel : HotelApi.hotels(state).list()) {
                byCity.computeIfAbsent(hotel.cityName, k -> new ArrayList<>()).add(feeds.chain(hotel.chainId));
            }
            List<Object> cities = new ArrayList<>();
            for (Map.Entry<String, List<Object>> city : byCity.entrySet()) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("cityName", city.getKey());
                bean.put("chainList", city.getValue());
                cities.add(bean);
            }
            return cities;
        });

        // An upload token as the Qiniu client reads it: access key, signature, and the upload policy
        // (scope: the bucket, deadline: when it runs out).
        server.route("image/token", request -> {
            synchronized (state) {
                State.User user = request.user();
                long deadline = System.currentTimeMillis() / 1000 + 3600;
                String policy = "{\"scope\":\"" + Feeds.BUCKET + "\",\"deadline\":" + deadline + "}";
                String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
                // Qiniu signs a token with HMAC-SHA1 keyed by the account's secret key; this
                // signature is a plain SHA-1 of the user's uid and the encoded policy.
                String token = "elrevex:" + Base64.getUrlEncoder().encodeToString(sha1(user.uid + encoded)) + ":" + encoded;
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("token", token);
                return result;
            }
        });

        // The upload host answers the client's form (fields token, key, file) with the JSON that the
        // client parses: key and hash. A refused upload is answered in the envelope, which the client
        // takes for a reply without a key, as it would a refusal of the real host.
        server.route(UPLOAD_PATH, request -> {
            synchronized (state) {
                Feeds feeds = state.area(Feeds.class);
                Map<String, String> form = multipart(request.param("body"));
                if (!validToken(form.get("token"))) {
                    throw new ApiException(401, "bad token");
                }
                String file = form.get("file");
                if (file == null || file.isEmpty()) {
                    throw new ApiException(400, "file is empty");
                }
                String hash = Base64.getUrlEncoder().withoutPadding().encodeToString(sha1(file));
                String key = form.get("key") == null ? hash : form.get("key");
                feeds.uploads.add(key);
                JsonObject result = new JsonObject();
                result.addProperty("key", key);
                result.addProperty("hash", hash);
                return new ApiServer.Raw("application/json", result.toString().getBytes(StandardCharsets.UTF_8));
            }
        });

        server.route("feed/commit", request -> {
            synchronized (state) {
                Feeds feeds = state.area(Feeds.class);
                State.User user = request.user();
                String content = request.param("content").trim();
                if (content.isEmpty()) {
                    throw new ApiException("请输入评论内容");
                }
                Post post = new Post();
                post.chainId = request.intParam("chainId");
                if (feeds.chain(post.chainId) == null) {
                    throw new ApiException("请您选择一下位置吧~");
                }
                post.goodOrBad = request.intParam("goodOrBad");
                if (post.goodOrBad != 0 && post.goodOrBad != 1) {
                    throw new ApiException("为您的随手拍加个心情状态吧~");
                }
                post.images.addAll(feeds.uploadedImages(request));
                post.feedId = ++feeds.nextFeedId;
                post.author = user;
                post.content = content;
                post.createTime = now();
                feeds.posts.add(0, post);
                return new ApiServer.Said("发布成功", feeds.bean(post, request, user));
            }
        });

        server.route("message/list", request -> {
            synchronized (state) {
                Feeds feeds = state.area(Feeds.class);
                State.User user = request.user();
                int type = request.intParam("msgType");
                List<Object> list = new ArrayList<>();
                for (FeedMessage message : feeds.messages) {
                    if (message.owner == user && type == Feeds.FEED_MESSAGE) {
                        list.add(feeds.messageBean(message, request));
                    }
                }
                return page(list, request.intParam("pageNo"), request.intParam("pageSize"));
            }
        });

        // The new messages are read by being listed.
        server.route("message/newList", request -> {
            synchronized (state) {
                Feeds feeds = state.area(Feeds.class);
                State.User user = request.user();
                int type = request.intParam("msgType");
                List<Object> list = new ArrayList<>();
                for (FeedMessage message : feeds.messages) {
                    if (message.owner == user && !message.read && type == Feeds.FEED_MESSAGE) {
                        list.add(feeds.messageBean(message, request));
                        message.read = true;
                    }
                }
                return list;
            }
        });

        server.route("message/read", request -> {
            synchronized (state) {
                Feeds feeds = state.area(Feeds.class);
                State.User user = request.user();
                int id = request.intParam("id");
                for (FeedMessage message : feeds.messages) {
                    if (message.id == id && message.owner == user) {
                        message.read = true;
                        return null;
                    }
                }
                throw new ApiException("消息不存在");
            }
        });

        // Personal messages of a type, newest first; the listed ones are read.
        server.route("message/getMessageList", request -> {
            synchronized (state) {
                Feeds feeds = state.area(Feeds.class);
                State.User user = request.user();
                int type = request.intParam("type");
                List<PersonalMessage> mine = new ArrayList<>();
                for (PersonalMessage message : feeds.personalMessages) {
                    if (message.owner == user && message.type == type) {
                        mine.add(message);
                    }
                }
                ApiServer.Page page = page(mine, request.intParam("pageNo"), request.intParam("pageSize"));
                List<Object> beans = new ArrayList<>();
                for (Object item : (List<?>) page.result) {
                    PersonalMessage message = (PersonalMessage) item;
                    message.read = true;
                    Map<String, Object> context = new LinkedHashMap<>();
                    context.put("senderName", message.senderName);
                    context.put("messageText", message.messageText);
                    context.put("userHeadImageUrl", request.url(message.headImage));
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("id", message.id);
                    bean.put("fcreatetime", message.createTime);
                    bean.put("umenPushMessageContext", context);
                    beans.add(bean);
                }
                return new ApiServer.Page(beans, page.totalPage, page.totalCount);
            }
        });

        server.route("message/delete", request -> {
            synchronized (state) {
                Feeds feeds = state.area(Feeds.class);
                State.User user = request.user();
                int id = request.intParam("id");
                for (Iterator<PersonalMessage> it = feeds.personalMessages.iterator(); it.hasNext(); ) {
                    PersonalMessage message = it.next();
                    if (message.id == id && message.owner == user) {
                        it.remove();
                        return new ApiServer.Said("删除成功", null);
                    }
                }
                throw new ApiException("消息不存在");
            }
        });

        server.route("judgement/getJudgementList", request -> {
            synchronized (state) {
                Feeds feeds = state.area(Feeds.class);
                State.User user = request.user();
                ApiServer.Page page = page(feeds.reviews(user), request.intParam("pageNo"), request.intParam("pageSize"));
                List<Object> beans = new ArrayList<>();
                for (Object item : (List<?>) page.result) {
                    beans.add(feeds.reviewBean(user, (Review) item, request));
                }
                return new ApiServer.Page(beans, page.totalPage, page.totalCount);
            }
        });
    }

    /** One page (from 1) of the list, with the envelope's page counts. */
    static ApiServer.Page page(List<?> all, int pageNo, int pageSize) {
        if (pageNo < 1 || pageSize < 1) {
            throw new ApiException("分页参数有误");
        }
        int from = Math.min((pageNo - 1) * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        return new ApiServer.Page(new ArrayList<>(all.subList(from, to)), (all.size() + pageSize - 1) / pageSize, all.size());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String[] split(String joined) {
        return joined.trim().isEmpty() ? new String[0] : joined.split(",");
    }

    private static byte[] sha1(String text) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the upload token names a bucket and has not run out. */
    static boolean validToken(String token) {
        // Only the policy part is checked: its scope must be non-empty and its deadline, in Unix
        // seconds, must be later than now. The access key and the signature are never looked at,
        // unlike Qiniu's upload host, which refuses a token whose signature does not match.
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3) {
            return false;
        }
        try {
            JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8)).getAsJsonObject();
            return policy.has("scope") && !policy.get("scope").getAsString().isEmpty()
                    && policy.has("deadline") && policy.get("deadline").getAsLong() > System.currentTimeMillis() / 1000;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The fields of a multipart/form-data body (a file as text: only its presence and hash are used). */
    static Map<String, String> multipart(String body) {
        Map<String, String> fields = new HashMap<>();
        int end = body.indexOf("\r\n");
        if (!body.startsWith("--") || end < 0) {
            return fields;
        }
        String boundary = body.substring(0, end);
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, split));
            if (name.find()) {
                String value = part.substring(split + 4);
                fields.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        }
        return fields;
    }

    /** A picture of a post or review: a path the server serves, and its size. */
    public static final class Image {
        public final String path;
        public final int width;
        public final int height;

        public Image(String path, int width, int height) {
            this.path = path;
            this.width = width;
            this.height = height;
        }
    }

    public static final class Post {
        public int feedId;
        public State.User author;
        public int chainId;
        public int goodOrBad;
        public String content;
        public String createTime;
        public final List<Image> images = new ArrayList<>();
        public final Set<Integer> likes = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();

        boolean hasCommentFrom(State.User user) {
            for (Comment comment : comments) {
                if (comment.from == user) {
                    return true;
                }
            }
            return false;
        }
    }

    public static final class Comment {
        public int id;
        public Post post;
        public State.User from;
        /** The author of the comment replied to, or null for a comment on the post. */
        public State.User to;
        public String comment;
        public String createTime;
    }

    /** A photo-sharing message: someone commented on a post of the owner's, or replied to the owner. */
    public static final class FeedMessage {
        public int id;
        public State.User owner;
        public Post post;
        public State.User from;
        public State.User to;
        public String comment;
        public String createTime;
        public boolean read;
    }

    /** A personal (push) message. */
    public static final class PersonalMessage {
        public int id;
        public State.User owner;
        public int type;
        public String senderName;
        public String messageText;
        public String headImage;
        public String createTime;
        public boolean read;
    }

    /** One of a user's hotel reviews, as the app's JudgementListBean reads it. */
    public static final class Review {
        public String chainName;
        public float score;
        public String content = "";
        /** yyyy-MM-dd */
        public String createDate;
        public final List<Image> images = new ArrayList<>();
        public final List<String> replies = new ArrayList<>();
    }

    /** The area's state: posts, messages and reviews. Other areas add a user's reviews with addReview. */
    public static final class Feeds {
        static final String BUCKET = "atourlife";
        /** The type of photo-sharing messages; personal messages count as type 4. */
        public static final int FEED_MESSAGE = 2;
        public static final int PERSONAL_MESSAGE = 4;

        final State state;
        final JsonObject seed = State.seed("feed");
        /** Newest first. */
        public final List<Post> posts = new ArrayList<>();
        /** Newest first. */
        public final List<FeedMessage> messages = new ArrayList<>();
        /** Newest first. */
        public final List<PersonalMessage> personalMessages = new ArrayList<>();
        private final Map<Integer, List<Review>> reviewsByUid = new HashMap<>();
        /** The keys of the pictures uploaded. */
        public final Set<String> uploads = new LinkedHashSet<>();
        int nextFeedId;
        int nextCommentId;
        int nextMessageId;

        Feeds(State state) {
            this.state = state;
            for (JsonElement element : seed.getAsJsonArray("authors")) {
                JsonObject author = element.getAsJsonObject();
                if (!state.usersByPhone.containsKey(author.get("phone").getAsString())) {
                    State.User user = state.newUser(author.get("phone").getAsString());
                    user.nickName = author.get("nickName").getAsString();
                    user.imagePath = author.get("imagePath").getAsString();
                }
            }
            for (JsonElement element : seed.getAsJsonArray("posts")) {
                JsonObject p = element.getAsJsonObject();
                Post post = new Post();
                post.feedId = p.get("feedId").getAsInt();
                post.author = user(p.get("phone"));
                post.chainId = p.get("chainId").getAsInt();
                post.goodOrBad = p.get("goodOrBad").getAsInt();
                post.content = p.get("content").getAsString();
                post.createTime = p.get("createTime").getAsString();
                post.images.addAll(images(p));
                for (JsonElement like : p.getAsJsonArray("likes")) {
                    post.likes.add(user(like).uid);
                }
                for (JsonElement c : p.getAsJsonArray("comments")) {
                    JsonObject o = c.getAsJsonObject();
                    Comment comment = new Comment();
                    comment.id = ++nextCommentId;
                    comment.post = post;
                    comment.from = user(o.get("phone"));
                    comment.to = o.has("toPhone") ? user(o.get("toPhone")) : null;
                    comment.comment = o.get("comment").getAsString();
                    comment.createTime = o.get("createTime").getAsString();
                    post.comments.add(comment);
                }
                posts.add(0, post);
                nextFeedId = Math.max(nextFeedId, post.feedId);
            }
            for (JsonElement element : seed.getAsJsonArray("messages")) {
                JsonObject m = element.getAsJsonObject();
                FeedMessage message = new FeedMessage();
                message.id = ++nextMessageId;
                message.owner = user(m.get("phone"));
                message.post = post(m.get("feedId").getAsInt());
                message.from = user(m.get("fromPhone"));
                message.to = m.has("toPhone") ? user(m.get("toPhone")) : null;
                message.comment = m.get("comment").getAsString();
                message.createTime = m.get("createTime").getAsString();
                message.read = m.get("read").getAsBoolean();
                messages.add(0, message);
            }
            for (JsonElement element : seed.getAsJsonArray("personalMessages")) {
                JsonObject m = element.getAsJsonObject();
                PersonalMessage message = new PersonalMessage();
                message.id = ++nextMessageId;
                message.owner = user(m.get("phone"));
                message.type = m.get("type").getAsInt();
                message.senderName = m.get("senderName").getAsString();
                message.messageText = m.get("messageText").getAsString();
                message.headImage = m.get("userHeadImageUrl").getAsString();
                message.createTime = m.get("createTime").getAsString();
                message.read = m.get("read").getAsBoolean();
                personalMessages.add(0, message);
            }
            for (JsonElement element : seed.getAsJsonArray("reviews")) {
                JsonObject r = element.getAsJsonObject();
                Review review = new Review();
                review.chainName = r.get("chainName").getAsString();
                review.score = r.get("score").getAsFloat();
                review.content = r.get("content").getAsString();
                review.createDate = r.get("createDate").getAsString();
                review.images.addAll(images(r));
                addReview(user(r.get("phone")), review);
            }
        }

        /** The uploaded pictures a post or review names (comma lists of images, widths and heights), checked. */
        List<Image> uploadedImages(Request request) {
            String[] keys = split(request.param("images"));
            String[] widths = split(request.param("widths"));
            String[] heights = split(request.param("heights"));
            if (keys.length > 9) {
                throw new ApiException("最多只能上传9张图片");
            }
            if (widths.length != keys.length || heights.length != keys.length) {
                throw new ApiException("图片尺寸有误");
            }
            List<Image> images = new ArrayList<>();
            for (int i = 0; i < keys.length; i++) {
                if (!uploads.contains(keys[i])) {
                    throw new ApiException("图片上传失败，请重新上传");
                }
                try {
                    images.add(new Image("img/" + keys[i], Integer.parseInt(widths[i]), Integer.parseInt(heights[i])));
                } catch (NumberFormatException e) {
                    throw new ApiException("图片尺寸有误");
                }
            }
            return images;
        }

        private State.User user(JsonElement phone) {
            return state.usersByPhone.get(phone.getAsString());
        }

        private static List<Image> images(JsonObject owner) {
            List<Image> images = new ArrayList<>();
            for (JsonElement element : owner.getAsJsonArray("images")) {
                JsonObject i = element.getAsJsonObject();
                images.add(new Image(i.get("image").getAsString(), i.get("width").getAsInt(), i.get("height").getAsInt()));
            }
            return images;
        }

        /** The user's hotel reviews, newest first (the list itself). */
        public List<Review> reviews(State.User user) {
            synchronized (state) {
                return reviewsByUid.computeIfAbsent(user.uid, uid -> new ArrayList<>());
            }
        }

        /** Adds a review the user wrote, as the newest. */
        public void addReview(State.User user, Review review) {
            synchronized (state) {
                reviews(user).add(0, review);
            }
        }

        int unread(State.User user, int type) {
            synchronized (state) {
                int count = 0;
                if (type == FEED_MESSAGE) {
                    for (FeedMessage message : messages) {
                        count += message.owner == user && !message.read ? 1 : 0;
                    }
                } else if (type == PERSONAL_MESSAGE) {
                    for (PersonalMessage message : personalMessages) {
                        count += message.owner == user && !message.read ? 1 : 0;
                    }
                }
                return count;
            }
        }

        State.User userByUid(int uid) {
            for (State.User user : state.usersByPhone.values()) {
                if (user.uid == uid) {
                    return user;
                }
            }
            return null;
        }

        public Post post(int feedId) {
            for (Post post : posts) {
                if (post.feedId == feedId) {
                    return post;
                }
            }
            throw new ApiException("该随手拍已删除");
        }

        /** The hotel as the app's CheckInChainBean reads it, or null. */
        Map<String, Object> chain(int chainId) {
            for (HotelApi.Hotel hotel : HotelApi.hotels(state).list()) {
                if (hotel.chainId == chainId) {
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("chainId", chainId);
                    bean.put("name", hotel.name);
                    return bean;
                }
            }
            return null;
        }

        /** A message to the owner, unless the owner did it. */
        void notify(State.User owner, Post post, State.User from, State.User to, String comment) {
            if (owner == from) {
                return;
            }
            FeedMessage message = new FeedMessage();
            message.id = ++nextMessageId;
            message.owner = owner;
            message.post = post;
            message.from = from;
            message.to = to;
            message.comment = comment;
            message.createTime = now();
            messages.add(0, message);
        }

        /**
         * A page of the posts; when the app loads more it names the newest post it has (feedId), and
         * the pages are counted from there, so posts added since don't shift them.
         */
        ApiServer.Page page(List<Post> list, Request request, State.User viewer) {
            int feedId = request.intParam("feedId", 0);
            List<Post> seen = new ArrayList<>();
            for (Post post : list) {
                if (feedId <= 0 || post.feedId <= feedId) {
                    seen.add(post);
                }
            }
            ApiServer.Page page = FeedApi.page(seen, request.intParam("pageNo"), request.intParam("pageSize"));
            List<Object> beans = new ArrayList<>();
            for (Object post : (List<?>) page.result) {
                beans.add(bean((Post) post, request, viewer));
            }
            return new ApiServer.Page(beans, page.totalPage, page.totalCount);
        }

        /** The post as the app's FreeShootListBean reads it. */
        Map<String, Object> bean(Post post, Request request, State.User viewer) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("feedId", post.feedId);
            bean.put("uid", post.author.uid);
            bean.put("nickname", post.author.nickName);
            bean.put("avatar", request.url(post.author.imagePath));
            bean.put("content", post.content);
            Map<String, Object> chain = chain(post.chainId);
            bean.put("chainName", chain == null ? "" : chain.get("name"));
            bean.put("createTime", post.createTime);
            bean.put("good", viewer != null && post.likes.contains(viewer.uid) ? 1 : 0);
            bean.put("goodCount", post.likes.size());
            bean.put("goodOrBad", post.goodOrBad);
            List<Object> images = new ArrayList<>();
            List<Object> thumbs = new ArrayList<>();
            for (Image image : post.images) {
                images.add(imageBean(request.url(image.path), image.width, image.height));
                thumbs.add(imageBean(thumb(request, image), Math.min(image.width, 300), thumbHeight(image)));
            }
            bean.put("imageList", images);
            bean.put("thumbImageList", thumbs);
            List<Object> comments = new ArrayList<>();
            for (Comment comment : post.comments) {
                comments.add(commentBean(comment, request));
            }
            bean.put("commentList", comments);
            return bean;
        }

        private static Map<String, Object> imageBean(String url, int width, int height) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("image", url);
            bean.put("width", width);
            bean.put("height", height);
            return bean;
        }

        /** The picture scaled to at most 300 px wide, as the storage's image view does. */
        private static String thumb(Request request, Image image) {
            return request.url(image.path) + "?imageView2/2/w/300";
        }

        private static int thumbHeight(Image image) {
            return image.width <= 300 ? image.height : image.height * 300 / image.width;
        }

        /** The comment as the app's FreeShootCommentListBean reads it (type 1: a user). */
        Map<String, Object> commentBean(Comment comment, Request request) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("feedCommentId", comment.id);
            bean.put("feedId", comment.post.feedId);
            bean.put("comment", comment.comment);
            bean.put("createTime", comment.createTime);
            bean.put("fromId", comment.from.uid);
            bean.put("fromType", 1);
            bean.put("fromNickName", comment.from.nickName);
            bean.put("fromAvatar", request.url(comment.from.imagePath));
            bean.put("fromMobile", masked(comment.from.phone));
            if (comment.to != null) {
                bean.put("toId", comment.to.uid);
                bean.put("toType", 1);
                bean.put("toNickName", comment.to.nickName);
                bean.put("toAvatar", request.url(comment.to.imagePath));
                bean.put("toMobile", masked(comment.to.phone));
            }
            return bean;
        }

        private static String masked(String phone) {
            return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
        }

        /** The message as the app's FreeShootNewMessage reads it. */
        Map<String, Object> messageBean(FeedMessage message, Request request) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("messageId", message.id);
            bean.put("feedId", message.post.feedId);
            bean.put("feedUserId", message.post.author.uid);
            bean.put("toId", message.to == null ? 0 : message.to.uid);
            bean.put("stateRead", message.read ? 1 : 0);
            bean.put("fromAvatar", request.url(message.from.imagePath));
            bean.put("fromNickName", message.from.nickName);
            bean.put("comment", message.comment);
            bean.put("createTime", message.createTime);
            return bean;
        }

        /** The review as the app's JudgementListBean reads it. */
        Map<String, Object> reviewBean(State.User user, Review review, Request request) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("chainName", review.chainName);
            bean.put("content", review.content);
            bean.put("createDate", review.createDate);
            bean.put("headIcon", request.url(user.imagePath));
            bean.put("nickName", user.nickName);
            bean.put("score", review.score);
            bean.put("replies", review.replies);
            List<Object> images = new ArrayList<>();
            for (Image image : review.images) {
                Map<String, Object> i = new LinkedHashMap<>();
                i.put("imageUrl", request.url(image.path));
                i.put("width", image.width);
                i.put("height", image.height);
                i.put("imageUrlThumb", thumb(request, image));
                i.put("widthThumb", Math.min(image.width, 300));
                i.put("heightThumb", thumbHeight(image));
                images.add(i);
            }
            bean.put("judgementImageList", images);
            return bean;
        }
    }
}
