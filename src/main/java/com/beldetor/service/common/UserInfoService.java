/*
 * Account calls: login produces the Account, and getPermissions takes it to return its
 * TotalPermission, which com.beldetor.util.PermissionUtils wraps with an optional progress dialog.
 */
package com.beldetor.service.common;

import com.beldetor.dto.AuctivityRequest;
import com.beldetor.dto.LoginRequest;
import com.beldetor.entity.common.TotalPermission;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;

public interface UserInfoService {
    void userLogin(LoginRequest request, BussinessCallBack<Account> callBack);

    void setAuctivity(AuctivityRequest request, BussinessCallBack<Integer> callBack);

    void getPermissions(Account account, BussinessCallBack<TotalPermission> callBack);
}
