/*
 * Part of the STAND-IN for the app's own server: the paths it answers and the state it keeps for
 * the run (members, their profile edits and avatars, sign-in codes, account deletion).
 * Start-up settings and lists come from the data file (StubData).
 *
 * Stand-in rules:
 * - Sign-in: a code request (getMsgCode, bindPhone) makes a 4-digit code and writes it to the log
 *   (System.err); there is no phone. Only that code verifies the number, and login by phone
 *   accepts a number only after its code was verified.
 *   Third-party sign-in (isOpenId) is refused: no platform can confirm it here.
 * - Billing: VIP plans and pay methods are listed and an order is handed out, but it is never
 *   paid and nobody becomes VIP through it. Only setVip (for tests) marks a member VIP.
 * - A refusal is answered 200 with result false and a msg, because much of the app reads the body
 *   without a null check. An unknown path is 404 (see StubServer).
 *
 * JSON shapes follow the app's entities (result, msg, data ... as each entity names them).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubserver.StubServer.StubRequest;

final class StubApi {

    /** Computes the answer to one request: a JSON-able object, a Page, a Binary, or null (404). */
    interface Route {
        Object answer(StubRequest request);
    }

    /** An HTML answer. */
    static final class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    /** An error status with a plain-text body. */
    static final class Status {
        final int code;
        final String text;

        Status(int code, String text) {
            this.code = code;
            this.text = text;
        }
    }

    /** A file answer (images, packages, the update package). */
    static final class Binary {
        final String type;
        final byte[] bytes;

        Binary(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    private final StubData data;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixRoutes = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Paths a test has made refuse (setRefused). */
    private final Set<String> refused = ConcurrentHashMap.newKeySet();
    /** Paths a test has made fail with a server error (setBroken). */
    private final Set<String> broken = ConcurrentHashMap.newKeySet();

    // ---- state kept for the run (guarded by this)
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private boolean failDownloads;

    private volatile boolean updateDownloadFails;
    private int nextMemberId = 100001;
    private int nextUpload = 1;

    StubApi(StubData data) {
        this.data = data;

        // ---- RequestUrl (DataManager)
        routes.put("/Cjlp100/Index/initialize", this::initialize);
        routes.put("/Cjlp100/Index/adControl", r -> ok("data", data.get("ad_control")));
        routes.put("/Cjlp100/Index/initializeAd", r -> ok("data", data.get("initialize_ad")));
        routes.put("/Cjlp100/Index/serviceTime", r -> ok("timestamp", now()));
        routes.put("/Lpds229/UserProfile/personalInformation", this::personalInformation);
        routes.put("/Lpds229/UserProfile/uploadAvatar", this::uploadAvatarFile);
        routes.put("/Cjlp100/Cancellation/info", r -> ok("data", data.get("logout_info")));
        routes.put("/Cjlp100/Cancellation/status", this::deletionStatus);
        routes.put("/Cjlp100/Cancellation/logout", this::deletionApply);
        routes.put("/Cjlp100/Cancellation/cancel", this::deletionCancel);
        routes.put("/Cjlp100/Shop/tab", r -> ok("AData", data.get("shopping_tabs")));
        routes.put("/Cjlp100/Shop/goodsList", this::goodsList);
        routes.put("/Sysj211/Game/gameDetail", this::gameDetail);
        routes.put("/home/agreement/index", this::agreement);

        // ---- Retrofit CJLPService
        routes.put("/Sysj211/Message/verifyCode", this::verifyCode);
        routes.put("/Cjlp100/CjlpMember/login", this::login);
        routes.put("/Sysj211/Message/getMsgCode", this::sendCode);
        routes.put("/Sysj211/Message/bindPhone", this::sendBindCode);
        routes.put("/Cjlp100/VIP/getVIPRechargeInfo", this::vipRechargeInfo);
        routes.put("/home/index/updateVersion", this::updateVersion);
        routes.put("/home/sys/SysAvatar", this::sysAvatars);
        routes.put("/Cjlp100/UserProfile/finishMemberInfo", this::finishMemberInfo);
        routes.put("/Cjlp100/VIP/getMemberVIPInfo", this::memberVipInfo);
        routes.put("/Cjlp100/VIP/payRechargeWay", r -> ok("data", data.get("pay_types")));
        routes.put("/Cjlp100/VIP/payment", this::payment);
        routes.put("/Cjlp100/UserProfile/updateAvatar", this::updateAvatar);
        routes.put("/Cjlp100/VIP/VIPActivePreferentialInfo", r -> ok("data", data.get("vip_active")));

        // ---- the update package (HTTPCaller download), at the path of the version's update_url
        routes.put(java.net.URI.create(data.object("version").get("update_url").getAsString()).getPath(), this::updateApk);

        // ---- images: the avatar set and uploaded avatars (avatar host)
        prefixRoutes.put("/sys/", this::sysAvatarImage);
        prefixRoutes.put("/upload/", this::uploadedImage);

        // ---- game packages (the games' downlink)
        prefixRoutes.put("/Public/Uploads/Game/", this::gamePackage);
    }

    Route route(String path) {
        if (refused.contains(path)) {
            return r -> refuse("服务暂不可用");
        }
        if (broken.contains(path)) {
            return r -> new Status(500, "server error (test)");
        }
        Route route = routes.get(path);
        if (route == null) {
            for (Map.Entry<String, Route> entry : prefixRoutes.entrySet()) {
                if (path.startsWith(entry.getKey()) && path.length() > entry.getKey().length()) {
                    return entry.getValue();
                }
            }
        }
        return route;
    }

    // =========================================================================================
    // members

    private static final class Member {
        String id;
        String mobile = "";
        String nickname;
        String avatar;
        String sex = "";
        String address = "";
        String qq = "";
        String email = "";
        /** 0 none, else epoch seconds when deletion takes effect. */
        long deletionDeadline;
        boolean deleted;
        String vipLevel;
        long vipEnd;
        boolean vipPermanent;
    }

    private static final class Code {
        String code;
        long issued;
        long verified;
    }

    /** The member with that id, unless unknown or deleted (a due deletion takes effect here). */
    private synchronized Member member(String id) {
        if (id == null) {
            return null;
        }
        Member member = members.get(id);
        if (member == null) {
            return null;
        }
        settleDeletion(member);
        return member.deleted ? null : member;
    }

    private synchronized Member memberByPhone(String phone) {
        for (Member member : members.values()) {
            settleDeletion(member);
            if (!member.deleted && phone.equals(member.mobile)) {
                return member;
            }
        }
        return null;
    }

    private void settleDeletion(Member member) {
        if (!member.deleted && member.deletionDeadline > 0 && now() >= member.deletionDeadline) {
            member.deleted = true;
            StubServer.log("member " + member.id + " deleted (deletion deadline passed)");
        }
    }

    private synchronized Member newMember(String phone) {
        Member member = new Member();
        member.id = String.valueOf(nextMemberId++);
        member.mobile = phone;
        member.nickname = data.string("default_nickname") + phone.substring(phone.length() - 4);
        member.avatar = data.string("avatar_host") + data.string("default_avatar");
        members.put(member.id, member);
        StubServer.log("new member " + member.id + " for " + phone);
        return member;
    }

    /** UserEntity's data: every value a string. */
    private static Map<String, Object> userData(Member member) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", member.id);
        map.put("nickname", member.nickname);
        map.put("avatar", member.avatar);
        map.put("sex", member.sex);
        map.put("address", member.address);
        map.put("mobile", member.mobile);
        map.put("qq", member.qq);
        map.put("email", member.email);
        return map;
    }

    /** The answer to a sign-in or a profile change: msg, code 200 and the member's UserEntity data. */
    private static JsonObject memberAnswer(String msg, Member member) {
        JsonObject answer = ok("msg", msg);
        answer.addProperty("code", 200);
        answer.add("data", StubServer.GSON.toJsonTree(userData(member)));
        return answer;
    }

    /** UserProfilePersonalInformationEntity's Member. */
    private static Map<String, Object> profile(Member member) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", member.id);
        map.put("member_id", member.id);
        map.put("horizonId", member.id);
        map.put("nickname", member.nickname);
        map.put("avatar", member.avatar);
        map.put("sex", member.sex);
        map.put("mobile", member.mobile);
        map.put("qq", member.qq);
        map.put("email", member.email);
        map.put("address", member.address);
        return map;
    }

    private Object personalInformation(StubRequest r) {
        Member member = member(first(r, "member_id", "user_id"));
        if (member == null) {
            return refuse("用户不存在");
        }
        return ok("data", profile(member));
    }

    /** FOR TESTS ONLY (see StubServer.setRefused). */
    void setRefused(String path, boolean refuse) {
        if (refuse) {
            refused.add(path);
        } else {
            refused.remove(path);
        }
        StubServer.log("TEST: " + path + (refuse ? " refused" : " answered again"));
    }

    /** FOR TESTS ONLY (see StubServer.setBroken). */
    void setBroken(String path, boolean broke) {
        if (broke) {
            broken.add(path);
        } else {
            broken.remove(path);
        }
        StubServer.log("TEST: " + path + (broke ? " fails with 500" : " answered again"));
    }

    /** FOR TESTS ONLY (see StubServer.setVip). */
    synchronized void setVip(String memberId, String level, long endTimeSeconds, boolean permanent) {
        Member member = member(memberId);
        if (member == null) {
            throw new IllegalArgumentException("no member " + memberId);
        }
        member.vipLevel = level;
        member.vipEnd = endTimeSeconds;
        member.vipPermanent = permanent;
        StubServer.log("TEST: member " + memberId + " set VIP level " + level + " until " + endTimeSeconds
                + (permanent ? " (permanent)" : ""));
    }

    /** FOR TESTS ONLY (see StubServer.failDownloads). */
    synchronized void failDownloads(boolean fail) {
        failDownloads = fail;
    }

    /** FOR TESTS ONLY (see StubServer.setData / resetData). */
    void setData(String path, JsonElement value) {
        data.set(path, value);
        StubServer.log("TEST: data " + path + " = " + value);
    }

    void resetData() {
        data.reset();
        failDownloads(false);
    }

    /** FOR TESTS ONLY (see StubServer.memberFor). */
    synchronized String memberFor(String phone) {
        Member member = memberByPhone(phone);
        return (member == null ? newMember(phone) : member).id;
    }

    /** FOR TESTS ONLY (see StubServer.passDeletionDeadline). */
    synchronized void passDeletionDeadline(String memberId) {
        Member member = member(memberId);
        if (member == null || member.deletionDeadline == 0) {
            throw new IllegalArgumentException("no pending deletion for member " + memberId);
        }
        member.deletionDeadline = now();
        settleDeletion(member);
    }

    synchronized String lastCode(String phone) {
        Code code = codes.get(phone);
        return code == null ? null : code.code;
    }

    // =========================================================================================
    // sign-in: codes, verification, login, phone binding

    /** Makes a code for the number and writes it to the log. */
    private synchronized String issueCode(String phone) {
        Code code = new Code();
        code.code = String.format("%04d", random.nextInt(10000));
        code.issued = now();
        codes.put(phone, code);
        StubServer.log("SIGN-IN CODE for " + phone + ": " + code.code);
        return code.code;
    }

    /** Checks the code; a match marks the number verified (for a following login or binding). */
    private synchronized boolean checkCode(String phone, String given) {
        Code code = codes.get(phone);
        if (code == null || given == null || !code.code.equals(given.trim())) {
            return false;
        }
        if (now() - code.issued > data.get("code_valid_seconds").getAsLong()) {
            return false;
        }
        code.verified = now();
        return true;
    }

    /** True once per verification: a number verified within the code's lifetime. */
    private synchronized boolean takeVerified(String phone) {
        Code code = codes.get(phone);
        if (code == null || code.verified == 0
                || now() - code.verified > data.get("code_valid_seconds").getAsLong()) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    private Object sendCode(StubRequest r) {
        String phone = decodePhone(r.get("key"));
        if (phone == null) {
            return refuse("手机号格式不正确");
        }
        issueCode(phone);
        return ok("msg", "验证码已发送");
    }

    private Object sendBindCode(StubRequest r) {
        String phone = decodePhone(r.get("key"));
        if (phone == null) {
            return refuse("手机号格式不正确");
        }
        if (memberByPhone(phone) != null) {
            return refuse("该手机号已绑定其他账号");
        }
        issueCode(phone);
        return ok("msg", "验证码已发送");
    }

    /**
     * Verifies a code (key = the number, plain or base64). With type=bindPhone and a member_id,
     * a match also binds the number to that member.
     */
    private Object verifyCode(StubRequest r) {
        String phone = decodePhone(r.get("key"));
        if (phone == null) {
            return refuse("手机号格式不正确");
        }
        if ("bindPhone".equals(r.get("type"))) {
            Member member = member(r.get("member_id"));
            if (member == null) {
                return refuse("用户不存在");
            }
            synchronized (this) {
                Member owner = memberByPhone(phone);
                if (owner != null && owner != member) {
                    return refuse("该手机号已绑定其他账号");
                }
                if (!checkCode(phone, r.get("code"))) {
                    return refuse("验证码错误");
                }
                takeVerified(phone);
                member.mobile = phone;
            }
            JsonObject answer = ok("msg", "绑定成功");
            answer.add("data", StubServer.GSON.toJsonTree(userData(member)));
            return answer;
        }
        if (!checkCode(phone, r.get("code"))) {
            return refuse("验证码错误");
        }
        return ok("msg", "验证通过");
    }

    /** Login by number (key = base64 of it), after its code was verified. */
    private Object login(StubRequest r) {
        if ("true".equals(r.get("isOpenId"))) {
            return refuse("第三方登录暂不可用");
        }
        String phone = decodePhone(r.get("key"));
        if (phone == null) {
            return refuse("手机号格式不正确");
        }
        if (!takeVerified(phone)) {
            return refuse("请先获取并验证短信验证码");
        }
        return loggedIn(phone);
    }

    private synchronized Object loggedIn(String phone) {
        Member member = memberByPhone(phone);
        if (member == null) {
            member = newMember(phone);
        }
        return memberAnswer("登录成功", member);
    }

    /**
     * The number inside a key, in the forms the app sends: plain, base64 and authcode (RC4); null
     * if none gives a number.
     */
    private String decodePhone(String key) {
        if (key == null) {
            return null;
        }
        key = key.trim();
        if (PHONE.matcher(key).matches()) {
            return key;
        }
        String plain = base64Text(key);
        if (plain != null && PHONE.matcher(plain).matches()) {
            return plain;
        }
        for (JsonElement authKey : data.get("authcode_keys").getAsJsonArray()) {
            String phone = authcodeDecode(key, authKey.getAsString());
            if (phone != null && PHONE.matcher(phone).matches()) {
                return phone;
            }
        }
        return null;
    }

    private static String base64Text(String text) {
        try {
            return new String(Base64.getDecoder().decode(pad(text)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String pad(String base64) {
        StringBuilder padded = new StringBuilder(base64);
        while (padded.length() % 4 != 0) {
            padded.append('=');
        }
        return padded.toString();
    }

    /**
     * Reverses the app's authcode: 4 key characters, then base64 of RC4
     * "expiry(10) + md5(text + keyb)[0..16] + text". Null when the check part does not match.
     */
    private static String authcodeDecode(String input, String key) {
        if (input.length() <= 4) {
            return null;
        }
        key = md5(key);
        String keya = md5(key.substring(0, 16));
        String keyb = md5(key.substring(16, 32));
        String keyc = input.substring(0, 4);
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(pad(input.substring(4)));
        } catch (IllegalArgumentException e) {
            return null;
        }
        bytes = rc4((keya + md5(keya + keyc)).getBytes(StandardCharsets.UTF_8), bytes);
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (text.length() < 26) {
            return null;
        }
        String result = text.substring(26);
        return text.substring(10, 26).equals(md5(result + keyb).substring(0, 16)) ? result : null;
    }

    private static byte[] rc4(byte[] cryptkey, byte[] data) {
        int[] box = new int[256];
        int[] rndkey = new int[256];
        for (int i = 0; i < 256; i++) {
            box[i] = i;
            rndkey[i] = cryptkey[i % cryptkey.length] & 0xff;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + box[i] + rndkey[i]) % 256;
            int tmp = box[i];
            box[i] = box[j];
            box[j] = tmp;
        }
        byte[] result = new byte[data.length];
        for (int i = 0, a = 0, j = 0; i < data.length; i++) {
            a = (a + 1) % 256;
            j = (j + box[a]) % 256;
            int tmp = box[a];
            box[a] = box[j];
            box[j] = tmp;
            result[i] = (byte) ((data[i] & 0xff) ^ box[(box[a] + box[j]) % 256]);
        }
        return result;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // =========================================================================================
    // profile edits and avatars

    /** finishMemberInfo: id plus the fields to change (nickname, sex, qq, email, address). */
    private Object finishMemberInfo(StubRequest r) {
        Member member = member(first(r, "id", "member_id"));
        if (member == null) {
            return refuse("用户不存在");
        }
        synchronized (this) {
            String nickname = r.get("nickname");
            if (nickname != null) {
                if (nickname.trim().isEmpty()) {
                    return refuse("昵称不能为空");
                }
                member.nickname = nickname.trim();
            }
            String sex = r.get("sex");
            if (sex != null) {
                if (!sex.equals("0") && !sex.equals("1")) {
                    return refuse("性别参数错误");
                }
                member.sex = sex;
            }
            if (r.get("qq") != null) {
                member.qq = r.get("qq").trim();
            }
            if (r.get("email") != null) {
                member.email = r.get("email").trim();
            }
            if (r.get("address") != null) {
                member.address = r.get("address").trim();
            }
        }
        return memberAnswer("修改成功", member);
    }

    /** The avatar set, paged by limit (page counted from 0, as the app sends it). */
    private Object sysAvatars(StubRequest r) {
        JsonArray all = data.get("avatars").getAsJsonArray();
        int limit = intParam(r, "limit", all.size());
        int page = Math.max(0, intParam(r, "page", 0));
        JsonArray list = new JsonArray();
        for (int i = page * limit; i < all.size() && i < (page + 1) * limit; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("avatar", all.get(i).getAsString());
            list.add(item);
        }
        JsonObject inner = new JsonObject();
        inner.add("list", list);
        return ok("data", inner);
    }

    /** Whether the name is one of the avatar set (null is not). */
    private boolean isAvatar(String name) {
        return name != null && data.get("avatars").getAsJsonArray().contains(new JsonPrimitive(name));
    }

    /** Picks one of the avatar set. */
    private Object updateAvatar(StubRequest r) {
        Member member = member(first(r, "member_id", "id"));
        if (member == null) {
            return refuse("用户不存在");
        }
        String avatar = r.get("avatar");
        if (!isAvatar(avatar)) {
            return refuse("头像不存在");
        }
        synchronized (this) {
            member.avatar = data.string("avatar_host") + avatar;
        }
        return ok("avatar", member.avatar);
    }

    /** DataManager.userProfileUploadAvatar: multipart, id = member id, file part "avater". */
    private Object uploadAvatarFile(StubRequest r) {
        Member member = member(first(r, "id", "member_id"));
        if (member == null) {
            return refuse("用户不存在");
        }
        byte[] image = r.files.isEmpty() ? null : r.files.values().iterator().next();
        return storeAvatar(member, image);
    }

    private synchronized Object storeAvatar(Member member, byte[] image) {
        String type = imageType(image);
        if (type == null) {
            return refuse("请上传图片");
        }
        String name = member.id + "-" + (nextUpload++) + (type.equals("image/png") ? ".png" : ".jpg");
        uploads.put(name, image);
        member.avatar = data.string("avatar_host") + "upload/" + name;
        return memberAnswer("上传成功", member);
    }

    private static String imageType(byte[] image) {
        if (image == null || image.length < 4) {
            return null;
        }
        if ((image[0] & 0xff) == 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G') {
            return "image/png";
        }
        if ((image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        return null;
    }

    private synchronized Object uploadedImage(StubRequest r) {
        byte[] image = uploads.get(r.path.substring("/upload/".length()));
        return image == null ? null : new Binary(imageType(image), image);
    }

    /** A plain coloured square for each name of the avatar set. */
    private Object sysAvatarImage(StubRequest r) {
        String name = r.path.substring(1);
        if (!isAvatar(name)) {
            return null;
        }
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return new Binary("image/png", out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // =========================================================================================
    // account deletion: "01" none, "00" pending until deadline, "02" deleted

    private Object deletionStatus(StubRequest r) {
        String id = r.get("member_id");
        synchronized (this) {
            Member member = id == null ? null : members.get(id);
            if (member == null) {
                return refuse("用户不存在");
            }
            settleDeletion(member);
            JsonObject answer = ok("msg", "");
            if (member.deleted) {
                answer.addProperty("status", "02");
            } else if (member.deletionDeadline > 0) {
                answer.addProperty("status", "00");
                answer.addProperty("deadline", String.valueOf(member.deletionDeadline));
            } else {
                answer.addProperty("status", "01");
            }
            return answer;
        }
    }

    private Object deletionApply(StubRequest r) {
        Member member = member(r.get("member_id"));
        if (member == null) {
            return refuse("用户不存在");
        }
        synchronized (this) {
            if (member.deletionDeadline == 0) {
                member.deletionDeadline = now() + data.get("deletion_cooling_seconds").getAsLong();
                StubServer.log("member " + member.id + " asked for deletion, effective at " + member.deletionDeadline);
            }
            JsonObject answer = ok("msg", "已提交注销申请");
            answer.addProperty("deadline", String.valueOf(member.deletionDeadline));
            return answer;
        }
    }

    private Object deletionCancel(StubRequest r) {
        Member member = member(r.get("member_id"));
        if (member == null) {
            return refuse("用户不存在");
        }
        synchronized (this) {
            if (member.deletionDeadline == 0) {
                return refuse("没有待处理的注销申请");
            }
            member.deletionDeadline = 0;
        }
        return ok("msg", "已撤回注销");
    }

    // =========================================================================================
    // VIP and billing

    private Object memberVipInfo(StubRequest r) {
        Member member = member(r.get("member_id"));
        if (member == null) {
            return refuse("用户不存在");
        }
        synchronized (this) {
            if (member.vipLevel == null) {
                return refuse("未开通会员");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("member_id", member.id);
            info.put("level", member.vipLevel);
            info.put("end_time", String.valueOf(member.vipEnd));
            info.put("valid", member.vipPermanent || now() < member.vipEnd ? "1" : "0");
            info.put("is_mg", "0");
            info.put("is_v", member.vipPermanent ? "1" : "0");
            return ok("data", info);
        }
    }

    private Object vipRechargeInfo(StubRequest r) {
        JsonObject vip = data.object("vip");
        JsonObject answer = new JsonObject();
        answer.addProperty("result", true);
        answer.add("hasBuyVip", new JsonArray());
        for (Map.Entry<String, JsonElement> entry : vip.entrySet()) {
            answer.add(entry.getKey(), entry.getValue());
        }
        return answer;
    }

    /**
     * An order that no payment can settle: the app hands it to the chosen pay method, whose
     * stand-in or missing client answers unpaid. Nothing is ever charged here and nobody becomes
     * VIP (getMemberVIPInfo still answers as before). An unknown member is refused.
     */
    private Object payment(StubRequest r) {
        String memberId = r.get("member_id");
        if (member(memberId) == null) {
            return refuse("用户不存在");
        }
        String order = "STUB" + now() + random.nextInt(1000);
        StubServer.log("payment asked (member " + memberId + ", package " + r.get("package_key")
                + ", pay_type " + r.get("pay_type") + "): order " + order + ", never paid");
        // The pay fields are fixed placeholders ("stub" ids, "unsigned" signatures), so no pay
        // client can complete this order.
        JsonObject wxpay = new JsonObject();
        wxpay.addProperty("appid", "stub");
        wxpay.addProperty("partnerid", "stub");
        wxpay.addProperty("prepayid", order);
        wxpay.addProperty("package", "Sign=WXPay");
        wxpay.addProperty("noncestr", order);
        wxpay.addProperty("timestamp", String.valueOf(now()));
        wxpay.addProperty("sign", "unsigned");
        JsonObject data = new JsonObject();
        data.addProperty("alipay", "out_trade_no=" + order + "&total_amount=" + r.get("price") + "&sign=unsigned");
        data.add("wxpay", wxpay);
        return ok("data", data);
    }

    // =========================================================================================
    // version

    private Object updateVersion(StubRequest r) {
        JsonObject version = data.object("version");
        long build = longParam(r, "build", 0);
        String flag;
        if (build >= version.get("latest_build").getAsLong()) {
            flag = "N";
        } else if (build < version.get("force_below_build").getAsLong()) {
            flag = "A";
        } else {
            flag = "U";
        }
        JsonObject item = new JsonObject();
        item.addProperty("update_flag", flag);
        item.addProperty("update_url", version.get("update_url").getAsString());
        item.addProperty("change_log", version.get("change_log").getAsString());
        item.addProperty("version_str", version.get("version_str").getAsString());
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject answer = ok("data", list);
        answer.addProperty("msg", flag.equals("N") ? "已是最新版本" : "发现新版本");
        return answer;
    }

    /**
     * The package of the latest version, signed with the stand-in's release key (StubApk); 404
     * while a test has made the download fail.
     */
    private Object updateApk(StubRequest r) {
        if (updateDownloadFails) {
            return null;
        }
        JsonObject version = data.object("version");
        try {
            return new Binary("application/vnd.android.package-archive", StubApk.release().build(
                    version.get("package").getAsString(), version.get("latest_build").getAsLong(),
                    version.get("version_str").getAsString()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** FOR TESTS ONLY (through StubServer): the builds that count as latest and as forced. */
    void setVersion(long latestBuild, long forceBelowBuild) {
        JsonObject version = data.object("version");
        version.addProperty("latest_build", latestBuild);
        version.addProperty("force_below_build", forceBelowBuild);
        data.set("version", version);
    }

    /** FOR TESTS ONLY (through StubServer): true makes the update package answer 404. */
    void setUpdateDownloadFails(boolean fails) {
        updateDownloadFails = fails;
    }

    // =========================================================================================
    // lists: initialize, shop, games

    private Object initialize(StubRequest r) {
        return ok("data", data.get("initialize"));
    }

    /** Goods of the tab "type", whose title contains "title", by page (from 1). */
    private Object goodsList(StubRequest r) {
        String type = r.get("type");
        String title = r.get("title") == null ? "" : r.get("title").trim();
        JsonArray matching = new JsonArray();
        for (JsonElement element : data.get("goods").getAsJsonArray()) {
            JsonObject goods = element.getAsJsonObject();
            if (type != null && !type.equals(goods.get("type").getAsString())) {
                continue;
            }
            if (!title.isEmpty() && !goods.get("title").getAsString().contains(title)) {
                continue;
            }
            goods.remove("type");
            matching.add(goods);
        }
        return ok("AData", page(matching, intParam(r, "page", 1)));
    }

    private Object gameDetail(StubRequest r) {
        String id = r.get("gameid");
        for (JsonElement game : data.get("games").getAsJsonArray()) {
            if (game.getAsJsonObject().get("gameid").getAsString().equals(id)) {
                JsonObject answer = ok("data", game);
                answer.addProperty("code", 200);
                answer.addProperty("msg", "");
                return answer;
            }
        }
        JsonObject answer = refuse("游戏不存在");
        answer.addProperty("code", 404);
        return answer;
    }

    /** Size of a served game package. */
    private static final int PACKAGE_BYTES = 512 * 1024;

    /**
     * The package behind a game's downlink: a zip (as an APK is) whose one entry is filler, the
     * same bytes on every request. A failing server (failDownloads) answers 503.
     */
    private Object gamePackage(StubRequest r) {
        JsonObject game = null;
        for (JsonElement element : data.get("games").getAsJsonArray()) {
            if (element.getAsJsonObject().get("downlink").getAsString().endsWith(r.path)) {
                game = element.getAsJsonObject();
            }
        }
        if (game == null) {
            return null;
        }
        synchronized (this) {
            if (failDownloads) {
                return new Status(503, "download failed (test)");
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
                zip.setLevel(java.util.zip.Deflater.NO_COMPRESSION);
                zip.putNextEntry(new java.util.zip.ZipEntry("assets/" + game.get("gameid").getAsString() + ".bin"));
                java.util.Random filler = new java.util.Random(game.get("gameid").getAsLong());
                byte[] bytes = new byte[PACKAGE_BYTES];
                filler.nextBytes(bytes);
                zip.write(bytes);
                zip.closeEntry();
            }
            return new Binary("application/vnd.android.package-archive", out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object agreement(StubRequest r) {
        JsonObject all = data.object("agreements");
        JsonElement page = all.get(r.get("type") == null ? "" : r.get("type"));
        if (page == null) {
            return null;
        }
        String title = page.getAsJsonObject().get("title").getAsString();
        String body = page.getAsJsonObject().get("body").getAsString();
        return new Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>");
    }

    // =========================================================================================
    // helpers

    private JsonArray page(JsonArray all, int page) {
        int size = data.get("page_size").getAsInt();
        int from = (Math.max(page, 1) - 1) * size;
        JsonArray part = new JsonArray();
        for (int i = from; i < all.size() && i < from + size; i++) {
            part.add(all.get(i));
        }
        return part;
    }

    private static JsonObject ok(String key, Object value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", true);
        answer.add(key, value instanceof JsonElement ? (JsonElement) value : StubServer.GSON.toJsonTree(value));
        return answer;
    }

    private static JsonObject refuse(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", false);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static String first(StubRequest r, String... keys) {
        for (String key : keys) {
            String value = r.get(key);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    private static int intParam(StubRequest r, String key, int otherwise) {
        return (int) longParam(r, key, otherwise);
    }

    private static long longParam(StubRequest r, String key, long otherwise) {
        try {
            return r.get(key) == null ? otherwise : (long) Double.parseDouble(r.get(key).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
