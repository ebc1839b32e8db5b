/*
 * Holds the logged-in user's profile as eight string fields: token, names, account and user
 * numbers, bank and card numbers, the first-login value and sex. It is Parcelable so the profile
 * can be handed between Android components. writeToParcel and the Parcel constructor process the
 * fields in the same order, which differs from the order the accessors are declared in, and
 * CREATOR calls that constructor.
 */
package com.yd.mgstarpro.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable  {
    private String Token;
    private String FullName;
    private String BankNumber;
    /**
     * FirstLogin is kept as a string like every other field here, so callers compare text rather
     * than a boolean.
     */
    private String FirstLogin;
    private String UserNO;
    private String Account;
    private String CardID;
    private String Sex;

    public String getCardID() {
        return CardID;
    }

    public void setCardID(String CardID) {
        this.CardID = CardID;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String FullName) {
        this.FullName = FullName;
    }

    public String getBankNumber() {
        return BankNumber;
    }

    public void setBankNumber(String BankNumber) {
        this.BankNumber = BankNumber;
    }

    public String getFirstLogin() {
        return FirstLogin;
    }

    public void setFirstLogin(String FirstLogin) {
        this.FirstLogin = FirstLogin;
    }

    public String getUserNO() {
        return UserNO;
    }

    public void setUserNO(String UserNO) {
        this.UserNO = UserNO;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String Account) {
        this.Account = Account;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order runs Token, FullName, BankNumber, FirstLogin, UserNO, Account, CardID,
        // Sex. CardID comes seventh even though its field is declared later than the others. The
        // constructor below must keep this exact sequence.
        dest.writeString(this.Token);
        dest.writeString(this.FullName);
        dest.writeString(this.BankNumber);
        dest.writeString(this.FirstLogin);
        dest.writeString(this.UserNO);
        dest.writeString(this.Account);
        dest.writeString(this.CardID);
        dest.writeString(this.Sex);
    }

    /**
     * Every field starts as null, and the class never fills any field except through its setters
     * or the parcel constructor.
     */
    public User() {
    }

    /**
     * Reads the eight strings in write order. Swapping two lines would not fail, but would
     * silently put one field's value in another.
     */
    protected User(Parcel in) {
        this.Token = in.readString();
        this.FullName = in.readString();
        this.BankNumber = in.readString();
        this.FirstLogin = in.readString();
        this.UserNO = in.readString();
        this.Account = in.readString();
        this.CardID = in.readString();
        this.Sex = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when it unparcels a User.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
