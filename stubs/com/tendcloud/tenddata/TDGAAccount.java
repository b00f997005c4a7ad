// Stand-in for the TalkingData game analytics account: it logs the account and its type.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        return new TDGAAccount(accountId);
    }

    public void setAccountType(AccountType accountType) {
        Log.d(TalkingDataGA.TAG, "account " + accountId + " " + accountType);
    }

    public enum AccountType {
        ANONYMOUS
    }
}
