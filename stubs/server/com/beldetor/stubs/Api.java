package com.beldetor.stubs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** The backend stand-in's service calls, each computed from BackendServer.data. */
public class Api {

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
            case "appGetSalePriceDate": {
                JSONObject car = car(req.getIntValue("id"));
                if (car == null || car.getJSONObject("pricing") == null) return null;
                JSONObject price = (JSONObject) car.getJSONObject("pricing").clone();
                price.put("brandID", car.get("brandID"));
                price.put("seriesID", car.get("seriesID"));
                price.put("modelID", car.get("modelID"));
                return price;
            }
            case "salePrice": {
                JSONObject car = car(req.getIntValue("fldCarId"));
                if (car == null) throw new Refused(1, "车辆不存在");
                JSONObject price = new JSONObject();
                price.put("saleTypeId", req.get("fldSaleTypeId"));
                price.put("publish2WEB", req.get("fldPublish2WEB"));
                price.put("contactTel", req.get("fldContactTel"));
                price.put("carAddress", req.get("fldCarAddress"));
                price.put("salesPrice", req.getIntValue("fldSalesPrice"));
                price.put("minPrice", req.getIntValue("fldMinPrice"));
                price.put("reservedPrice", req.getIntValue("fldReservedPrice"));
                price.put("remark", req.get("remark"));
                price.put("createUser", req.get("createUser"));
                car.put("pricing", price);
                return car.get("carId");
            }
            case "getCarBaseInfo": {
                JSONObject car = car(req.getIntValue("carId"));
                if (car == null) return null;
                JSONObject info = new JSONObject();
                for (String key : new String[]{"brandName", "seriesName", "modelName", "km"}) info.put(key, car.get(key));
                info.put("regDate", car.get("plateFirstDate"));
                return info;
            }
            case "getCarSameInfo": {
                JSONObject same = new JSONObject();
                int selling = 0, selled = 0;
                Integer min = null, max = null;
                for (Object item : BackendServer.list("cars")) {
                    JSONObject car = (JSONObject) item;
                    if (!car.getString("brandName").equals(req.getString("brandName"))
                            || !car.getString("seriesName").equals(req.getString("seriesName"))) continue;
                    if (car.getIntValue("isSaled") == 1) selled++;
                    else selling++;
                    int price = car.getIntValue("salesPrice");
                    min = min == null ? price : Math.min(min, price);
                    max = max == null ? price : Math.max(max, price);
                }
                same.put("selling", selling);
                same.put("selled", selled);
                same.put("minfldBuyPrice", min == null ? 0 : min);
                same.put("maxfldBuyPrice", max == null ? 0 : max);
                return same;
            }
            case "getPricingReportByID": {
                JSONObject car = car(req.getIntValue("businessID"));
                JSONObject report = new JSONObject();
                boolean priced = car != null && car.getJSONObject("pricing") != null;
                report.put("isSuccess", priced ? 1 : 0);
                if (priced) report.put("reportUrl", BackendServer.data.getString("h5") + "report?carId=" + car.get("carId"));
                else report.put("returnMessage", "该车辆尚未定价，无法生成报告");
                return report;
            }
            default:
                throw new Refused(404, "没有这个接口：" + method);
        }
    }

    public static JSONObject car(int carId) {
        return find("cars", "carId", String.valueOf(carId));
    }

    /** The first item of the named list whose field, as text, equals value. */
    static JSONObject find(String list, String field, String value) {
        for (Object item : BackendServer.list(list)) {
            if (String.valueOf(((JSONObject) item).get(field)).equals(value)) return (JSONObject) item;
        }
        return null;
    }
}
