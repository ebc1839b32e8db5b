/*
 * Supplies fixed option lists: each method builds a new list of code and label pairs in insertion
 * order, so callers may change it freely. Codes are strings numbered from "1" and mean something
 * only within their own list.
 */
package com.yd.mgstarpro.util;

import com.yd.mgstarpro.beans.EvectionNature;

import java.util.ArrayList;

public class SelItemUtil {
    /**
     * Two trip kinds: "1" is within the province, "2" is outside it.
     */
    public static ArrayList<EvectionNature> getEvectionNatures(){
        ArrayList<EvectionNature> evectionNatures = new ArrayList<>();
        EvectionNature evectionNaturesInner = new EvectionNature("1","省内出差");
        EvectionNature evectionNaturesOut = new EvectionNature("2","省外出差");
        evectionNatures.add(evectionNaturesInner);
        evectionNatures.add(evectionNaturesOut);
        return evectionNatures;
    }

    /**
     * Three seal kinds: "1" is the official seal, "2" the legal-representative seal, "3" the
     * contract seal.
     */
    public static ArrayList<EvectionNature> getChapterType(){
        ArrayList<EvectionNature> evectionNatures = new ArrayList<>();
        EvectionNature evectionNaturesInner = new EvectionNature("1","公章");
        EvectionNature evectionNaturesOut = new EvectionNature("2","法人章");
        EvectionNature evectionNaturesTree = new EvectionNature("3","合同章");
        evectionNatures.add(evectionNaturesInner);
        evectionNatures.add(evectionNaturesOut);
        evectionNatures.add(evectionNaturesTree);
        return evectionNatures;
    }

    /**
     * A yes/no choice where "1" is yes and "2" is no, not 1 and 0.
     */
    public static ArrayList<EvectionNature> getChapterOut(){
        ArrayList<EvectionNature> evectionNatures = new ArrayList<>();
        EvectionNature evectionNaturesInner = new EvectionNature("1","是");
        EvectionNature evectionNaturesOut = new EvectionNature("2","否");
        evectionNatures.add(evectionNaturesInner);
        evectionNatures.add(evectionNaturesOut);
        return evectionNatures;
    }

    /**
     * "1" is for sales-contract matters, "2" for personnel and administration matters.
     */
    public static ArrayList<EvectionNature> getChapterOut1(){
        ArrayList<EvectionNature> evectionNatures = new ArrayList<>();
        EvectionNature evectionNaturesInner = new EvectionNature("1","销售合同相关");
        EvectionNature evectionNaturesOut = new EvectionNature("2","人事行政相关");
        evectionNatures.add(evectionNaturesInner);
        evectionNatures.add(evectionNaturesOut);
        return evectionNatures;
    }

    /**
     * Three money kinds: "1" is an advance, "2" a payment, "3" a reimbursement.
     */
    public static ArrayList<EvectionNature> getMoneyType(){
        ArrayList<EvectionNature> evectionNatures = new ArrayList<>();
        EvectionNature evectionNaturesljz = new EvectionNature("1","借支");
        EvectionNature evectionNaturesfk = new EvectionNature("2","付款");
        EvectionNature evectionNaturesbx = new EvectionNature("3","报销");

        evectionNatures.add(evectionNaturesljz);
        evectionNatures.add(evectionNaturesfk);
        evectionNatures.add(evectionNaturesbx);
        return evectionNatures;
    }

    /**
     * 1 个人 2 公司
     */
    public static ArrayList<EvectionNature> getLitigationObjects(){
        ArrayList<EvectionNature> evectionNatures = new ArrayList<>();
        EvectionNature evectionNatures1 = new EvectionNature("1","个人");
        EvectionNature evectionNatures2 = new EvectionNature("2","公司");
        evectionNatures.add(evectionNatures1);
        evectionNatures.add(evectionNatures2);
        return evectionNatures;
    }

    /**
     * Shares labels with getMoneyType but not codes: here "2" is reimbursement, while in
     * getMoneyType "2" is payment and reimbursement is "3", so a code must never be read against
     * the other list.
     */
    public static ArrayList<EvectionNature> getPalyType(){
        ArrayList<EvectionNature> evectionNatures = new ArrayList<>();
        EvectionNature evectionNatures1 = new EvectionNature("1","借支");
        EvectionNature evectionNatures2 = new EvectionNature("2","报销");
        evectionNatures.add(evectionNatures1);
        evectionNatures.add(evectionNatures2);
        return evectionNatures;
    }


}
