/*
 * Holds the fields of one payment entry, linked to an order by OrderID, which Gson fills from and
 * writes back to JSON whose keys are fixed by each @SerializedName annotation. Each field has one
 * getter and one setter that read or store it directly, with no checks, conversion or shared
 * state, so the object is only as consistent as the JSON or caller that filled it. Keys absent
 * from the JSON keep Java defaults: 0 for the int and double fields, false for the boolean and
 * null for each String. Every field carries @Expose, so a default Gson and one built with
 * excludeFieldsWithoutExposeAnnotation both read and write all of them.
 */
package com.mobile.skustack.models.json.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has only the implicit no-argument constructor, which Gson can call when deserializing; equals
 * and hashCode come from Object, so two instances with identical field values are still unequal.
 */
public class Payment extends Object {

    /**
     * The key match is case-sensitive, so only "ID" fills this field; an "id" key is ignored and
     * the field stays 0.
     */
    @Expose
    @SerializedName("ID")
    private int ID;

    @Expose
    @SerializedName("CurrentApplicationID")
    private String CurrentApplicationID;

    @Expose
    @SerializedName("UserID")
    private int UserID;

    /**
     * Stored as an int, not a boolean: the JSON value must be a number, and a JSON true or false
     * under this key makes the whole parse fail with an exception.
     */
    @Expose
    @SerializedName("AuthorizationOnly")
    private int AuthorizationOnly;

    @Expose
    @SerializedName("PaymentStatus")
    private String PaymentStatus;

    @Expose
    @SerializedName("OrderID")
    private int OrderID;

    @Expose
    @SerializedName("PaymentMethod")
    private String PaymentMethod;

    @Expose
    @SerializedName("PaymentType")
    private String PaymentType;

    /**
     * Kept as the raw number from the JSON; nothing in this class maps it to a card name.
     */
    @Expose
    @SerializedName("CreditCardType")
    private int CreditCardType;

    /**
     * Month and year are separate ints with no range check, so a month of 13 or a two-digit year
     * is stored as received.
     */
    @Expose
    @SerializedName("CreditCardExpMonth")
    private int CreditCardExpMonth;

    @Expose
    @SerializedName("CreditCardExpYear")
    private int CreditCardExpYear;

    /**
     * The JSON key starts with an upper-case A while the field and its accessors start with a
     * lower-case a; the annotation alone ties them, so renaming the field keeps the JSON mapping
     * intact.
     */
    @Expose
    @SerializedName("AVSResponseCode")
    private String aVSResponseCode;

    @Expose
    @SerializedName("CheckNumber")
    private String CheckNumber;

    @Expose
    @SerializedName("GiftCertificateNumber")
    private String GiftCertificateNumber;

    @Expose
    @SerializedName("CreditCardNumber")
    private String CreditCardNumber;

    @Expose
    @SerializedName("CreditCardHolder")
    private String CreditCardHolder;

    @Expose
    @SerializedName("TransactionReferenceNumber")
    private String TransactionReferenceNumber;

    @Expose
    @SerializedName("TransactionResponseCode")
    private String TransactionResponseCode;

    @Expose
    @SerializedName("Note")
    private String Note;

    @Expose
    @SerializedName("Reason")
    private String Reason;

    @Expose
    @SerializedName("TransactionReferenceNumberAuth")
    private String TransactionReferenceNumberAuth;

    /**
     * Held as plain text: a JSON string, number or boolean under this key is stored as a String,
     * but a nested JSON object or array fails the parse.
     */
    @Expose
    @SerializedName("FullRequest")
    private String FullRequest;

    @Expose
    @SerializedName("FullResponse")
    private String FullResponse;

    /**
     * As with aVSResponseCode, this field and the two after it start lower-case while their JSON
     * keys start upper-case.
     */
    @Expose
    @SerializedName("CVVCode")
    private String cVVCode;

    @Expose
    @SerializedName("CVVResponse")
    private String cVVResponse;

    @Expose
    @SerializedName("CAVVResponse")
    private String cAVVResponse;

    @Expose
    @SerializedName("CheckAccountNumber")
    private String CheckAccountNumber;

    @Expose
    @SerializedName("CheckRoutingNumber")
    private String CheckRoutingNumber;

    @Expose
    @SerializedName("ProcessorComponentID")
    private String ProcessorComponentID;

    @Expose
    @SerializedName("UniqueTransRefNo")
    private String UniqueTransRefNo;

    @Expose
    @SerializedName("PurchaseOrderNumber")
    private String PurchaseOrderNumber;

    /**
     * Declared as double, so an amount with cents such as 19.95 is stored as sent.
     */
    @Expose
    @SerializedName("Amount")
    private double Amount;

    /**
     * A missing key or a JSON null leaves this false, so an absent value reads the same as an
     * explicit false.
     */
    @Expose
    @SerializedName("bPaymentExported")
    private boolean bPaymentExported;

    /**
     * Kept as the text sent; no date parsing happens here, so its format is whatever the JSON
     * holds.
     */
    @Expose
    @SerializedName("AuditDate")
    private String AuditDate;


    /**
     * Returns 0 both when the JSON held 0 and when the key was missing or null, so callers cannot
     * tell these cases apart.
     */
    public int getID() {
        return ID;
    }

    /**
     * Like every setter here, stores the argument unchanged with no check; the change reaches JSON
     * only when this object is serialized again.
     */
    public void setID(int iD) {
        ID = iD;
    }

    public String getCurrentApplicationID() {
        return CurrentApplicationID;
    }

    public void setCurrentApplicationID(String currentApplicationID) {
        CurrentApplicationID = currentApplicationID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getAuthorizationOnly() {
        return AuthorizationOnly;
    }

    public void setAuthorizationOnly(int authorizationOnly) {
        AuthorizationOnly = authorizationOnly;
    }

    public String getPaymentStatus() {
        return PaymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        PaymentStatus = paymentStatus;
    }

    public int getOrderID() {
        return OrderID;
    }

    public void setOrderID(int orderID) {
        OrderID = orderID;
    }

    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public int getCreditCardType() {
        return CreditCardType;
    }

    public void setCreditCardType(int creditCardType) {
        CreditCardType = creditCardType;
    }

    public int getCreditCardExpMonth() {
        return CreditCardExpMonth;
    }

    public void setCreditCardExpMonth(int creditCardExpMonth) {
        CreditCardExpMonth = creditCardExpMonth;
    }

    public int getCreditCardExpYear() {
        return CreditCardExpYear;
    }

    public void setCreditCardExpYear(int creditCardExpYear) {
        CreditCardExpYear = creditCardExpYear;
    }

    public String getaVSResponseCode() {
        return aVSResponseCode;
    }

    public void setaVSResponseCode(String aVSResponseCode) {
        this.aVSResponseCode = aVSResponseCode;
    }

    public String getCheckNumber() {
        return CheckNumber;
    }

    public void setCheckNumber(String checkNumber) {
        CheckNumber = checkNumber;
    }

    public String getGiftCertificateNumber() {
        return GiftCertificateNumber;
    }

    public void setGiftCertificateNumber(String giftCertificateNumber) {
        GiftCertificateNumber = giftCertificateNumber;
    }

    public String getCreditCardNumber() {
        return CreditCardNumber;
    }

    public void setCreditCardNumber(String creditCardNumber) {
        CreditCardNumber = creditCardNumber;
    }

    public String getCreditCardHolder() {
        return CreditCardHolder;
    }

    public void setCreditCardHolder(String creditCardHolder) {
        CreditCardHolder = creditCardHolder;
    }

    public String getTransactionReferenceNumber() {
        return TransactionReferenceNumber;
    }

    public void setTransactionReferenceNumber(String transactionReferenceNumber) {
        TransactionReferenceNumber = transactionReferenceNumber;
    }

    public String getTransactionResponseCode() {
        return TransactionResponseCode;
    }

    public void setTransactionResponseCode(String transactionResponseCode) {
        TransactionResponseCode = transactionResponseCode;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getTransactionReferenceNumberAuth() {
        return TransactionReferenceNumberAuth;
    }

    /**
     * Writes only the Auth reference field; TransactionReferenceNumber is a separate field with
     * its own setter, and neither setter touches the other.
     */
    public void setTransactionReferenceNumberAuth(
            String transactionReferenceNumberAuth) {
        TransactionReferenceNumberAuth = transactionReferenceNumberAuth;
    }

    public String getFullRequest() {
        return FullRequest;
    }

    public void setFullRequest(String fullRequest) {
        FullRequest = fullRequest;
    }

    public String getFullResponse() {
        return FullResponse;
    }

    public void setFullResponse(String fullResponse) {
        FullResponse = fullResponse;
    }

    public String getcVVCode() {
        return cVVCode;
    }

    public void setcVVCode(String cVVCode) {
        this.cVVCode = cVVCode;
    }

    public String getcVVResponse() {
        return cVVResponse;
    }

    public void setcVVResponse(String cVVResponse) {
        this.cVVResponse = cVVResponse;
    }

    public String getcAVVResponse() {
        return cAVVResponse;
    }

    public void setcAVVResponse(String cAVVResponse) {
        this.cAVVResponse = cAVVResponse;
    }

    public String getCheckAccountNumber() {
        return CheckAccountNumber;
    }

    public void setCheckAccountNumber(String checkAccountNumber) {
        CheckAccountNumber = checkAccountNumber;
    }

    public String getCheckRoutingNumber() {
        return CheckRoutingNumber;
    }

    public void setCheckRoutingNumber(String checkRoutingNumber) {
        CheckRoutingNumber = checkRoutingNumber;
    }

    public String getProcessorComponentID() {
        return ProcessorComponentID;
    }

    public void setProcessorComponentID(String processorComponentID) {
        ProcessorComponentID = processorComponentID;
    }

    public String getUniqueTransRefNo() {
        return UniqueTransRefNo;
    }

    public void setUniqueTransRefNo(String uniqueTransRefNo) {
        UniqueTransRefNo = uniqueTransRefNo;
    }

    public String getPurchaseOrderNumber() {
        return PurchaseOrderNumber;
    }

    public void setPurchaseOrderNumber(String purchaseOrderNumber) {
        PurchaseOrderNumber = purchaseOrderNumber;
    }

    /**
     * Returns the binary double as stored, so sums of amounts can drift: 0.1 + 0.2 evaluates to
     * 0.30000000000000004.
     */
    public double getAmount() {
        return Amount;
    }

    /**
     * Any double is kept, including negative, NaN or infinite values; a default Gson throws when
     * asked to serialize NaN or infinity.
     */
    public void setAmount(double amount) {
        Amount = amount;
    }

    /**
     * The accessor names keep the field's b prefix, giving isbPaymentExported and
     * setbPaymentExported.
     */
    public boolean isbPaymentExported() {
        return bPaymentExported;
    }

    public void setbPaymentExported(boolean bPaymentExported) {
        this.bPaymentExported = bPaymentExported;
    }

    public String getAuditDate() {
        return AuditDate;
    }

    public void setAuditDate(String auditDate) {
        AuditDate = auditDate;
    }

}
