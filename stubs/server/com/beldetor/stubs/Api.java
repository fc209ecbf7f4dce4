package com.beldetor.stubs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** The backend stand-in's service calls, each computed from BackendServer.data. */
class Api {

    static class Refused extends Exception {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Object call(String method, Object request) throws Refused {
        JSONObject req = request instanceof JSONObject ? (JSONObject) request : new JSONObject();
        switch (method) {
            case "userLogin": {
                JSONObject user = find("users", "userName", req.getString("userId"));
                if (user == null || !user.getString("password").equals(req.getString("password"))) {
                    throw new Refused(1, "用户名或密码错误");
                }
                JSONObject account = new JSONObject();
                account.put("userId", user.get("userId"));
                account.put("userName", user.get("userName"));
                account.put("voip", user.get("voip"));
                return account;
            }
            case "setAuctivity":
                BackendServer.list("auctivities").add(req);
                return 1;
            case "getPermissions": {
                JSONObject user = find("users", "userId", req.getString("userId"));
                JSONArray codes = user == null ? null : user.getJSONArray("permissions");
                if (codes == null || codes.isEmpty()) return null;
                JSONObject permission = new JSONObject();
                permission.put("codes", codes);
                return permission;
            }
            case "addAppDeviceInfo":
                BackendServer.list("devices").add(req);
                return 1;
            case "getAllSetting":
                return BackendServer.data.getJSONObject("settings");
            case "getRegionSubs":
                return BackendServer.list("regions");
            default:
                throw new Refused(404, "没有这个接口：" + method);
        }
    }

    /** The first item of the named list whose field, as text, equals value. */
    static JSONObject find(String list, String field, String value) {
        for (Object item : BackendServer.list(list)) {
            if (String.valueOf(((JSONObject) item).get(field)).equals(value)) return (JSONObject) item;
        }
        return null;
    }
}
