package com.beldetor.stubs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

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
            case "getCarMobile":
                return car(req.getIntValue("carId"));
            case "getAllianceSessionByCarId": {
                JSONArray open = new JSONArray();
                for (Object session : BackendServer.list("sessions")) {
                    if (((JSONObject) session).getBooleanValue("open")) open.add(session);
                }
                return car(req.getIntValue("carId")) == null ? null : open;
            }
            case "getPlageBelongPlace": {
                JSONObject place = null;
                for (Object item : BackendServer.list("plates")) {
                    if (req.getString("plateNumber").startsWith(((JSONObject) item).getString("prefix"))) place = (JSONObject) item;
                }
                if (place == null) return null;
                place = (JSONObject) place.clone();
                place.put("isxgcs", BackendServer.list("restrictedCities").contains(place.getString("cityCode")) ? "1" : "0");
                return place;
            }
            case "checkXGCS":
                return BackendServer.list("restrictedCities").contains(req.getString("cityCode")) ? 1 : 0;
            case "allianceAuctionCarFP": {
                if (car(req.getIntValue("fldCarID")) == null) throw new Refused(1, "车辆不存在");
                for (String field : new String[]{"fldPlate", "fldVin", "fldKM", "fldPlateFirstDate", "fldPic1", "fldCarAddress"}) {
                    if (req.getString(field) == null || req.getString(field).isEmpty()) throw new Refused(2, "缺少必填字段：" + field);
                }
                JSONArray listings = BackendServer.list("listings");
                req.put("listingId", listings.size() + 1);
                listings.add(req);
                return listings.size();
            }
            case "getSelectCarData":
                return selectCars(req.getIntValue("pageNo"), req.getJSONObject("carSelectWhereQuery"));
            default:
                throw new Refused(404, "没有这个接口：" + method);
        }
    }

    /** The cars that match every field of the query that is set, ordered, one page of 10. */
    static JSONArray selectCars(int pageNo, JSONObject q) {
        List<JSONObject> cars = new ArrayList<JSONObject>();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (Object item : BackendServer.list("cars")) {
            JSONObject car = (JSONObject) item;
            String keyWord = q.getString("keyWord");
            float age = year - Integer.parseInt(car.getString("plateFirstDate").substring(0, 4));
            if (q.getIntValue("currentUserID") != 0 && q.getIntValue("currentUserID") != car.getIntValue("userId")) continue;
            if (q.getIntValue("queryType") == 1 && car.getIntValue("isSaled") == 1) continue;
            if (keyWord != null && !keyWord.isEmpty() && !car.getString("plate").contains(keyWord) && !car.getString("vin").contains(keyWord)) continue;
            if (!in(q, "brandName", car, "brandName") || !in(q, "seriesName", car, "seriesName") || !in(q, "modelName", car, "carModel")
                    || !in(q, "colorID", car, "colorID") || !in(q, "emissionStdID", car, "emissionStdID")
                    || !in(q, "regionID", car, "regionId") || !in(q, "subID", car, "subId")) continue;
            String priceStatus = q.getString("priceStatus");
            if (priceStatus != null && !priceStatus.isEmpty() && priceStatus.equals("1") != car.containsKey("pricing")) continue;
            if (!within(q, "carAge", age) || !within(q, "km", car.getFloatValue("km"))
                    || !within(q, "price", car.getFloatValue("salesPrice") / 10000)) continue;
            cars.add(car);
        }
        final String column = new String[]{"carId", "salesPrice", "plateFirstDate", "km"}[q.getIntValue("orderName")];
        // 车龄 (column 2) runs against plateFirstDate: an earlier date is a greater age.
        final int direction = ("desc".equals(q.getString("orderStyle")) ? -1 : 1) * ("plateFirstDate".equals(column) ? -1 : 1);
        Collections.sort(cars, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                Object x = a.get(column), y = b.get(column);
                return direction * (x instanceof Number ? Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue())
                        : x.toString().compareTo(y.toString()));
            }
        });
        JSONArray page = new JSONArray();
        for (JSONObject car : cars.subList(Math.min(cars.size(), (Math.max(pageNo, 1) - 1) * 10), Math.min(cars.size(), Math.max(pageNo, 1) * 10))) {
            JSONObject row = new JSONObject();
            row.put("fldCarID", car.get("carId"));
            row.put("fldCarName", car.getString("brandName") + " " + car.getString("seriesName") + " " + car.getString("modelName"));
            row.put("fldPlate", car.get("plate"));
            row.put("fldVin", car.get("vin"));
            row.put("fldSalesPrice", car.get("salesPrice"));
            row.put("fldReservedPrice", car.get("reservedPrice"));
            row.put("fldPic1", car.get("pic1"));
            row.put("fldRegionName", car.get("regionName"));
            row.put("fldSubName", car.get("subName"));
            row.put("isSaled", car.get("isSaled"));
            row.put("payStatus", car.get("payStatus"));
            row.put("realStatus", car.get("realStatus"));
            page.add(row);
        }
        return page;
    }

    /** Unset (empty), or the car's field is one of the ","-separated values. */
    private static boolean in(JSONObject q, String key, JSONObject car, String field) {
        String values = q.getString(key);
        return values == null || values.isEmpty() || Arrays.asList(values.split(",")).contains(car.getString(field));
    }

    /** Within [key + "Start", key + "End"], where 0 leaves that end open. */
    private static boolean within(JSONObject q, String key, float value) {
        float start = q.getFloatValue(key + "Start"), end = q.getFloatValue(key + "End");
        return value >= start && (end == 0 || value <= end);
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
