/*
 * Gson model of an address validation reply: each field is bound by @SerializedName to a
 * PascalCase JSON key, so the annotation string, not the Java field name, must match the payload,
 * and a field whose key is absent keeps its Java default (0 for eventualOrderId, null for the
 * rest).
 */
package com.mobile.skustack.models.address;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressValidation
{
    @SerializedName(value = "EventualOrderId")
    private long eventualOrderId;

    @SerializedName(value = "SuggestedAddresses")
    private List<Address> suggestedAddresses;

    @SerializedName(value = "Result")
    private Result result;

    @SerializedName(value = "Message")
    private String message;

    /**
     * debugInfo is the one field whose Java name differs from its JSON key, DebuggingInformation.
     */
    @SerializedName(value = "DebuggingInformation")
    private String debugInfo;


    public long getEventualOrderId() {
        return eventualOrderId;
    }

    public void setEventualOrderId(long eventualOrderId) {
        this.eventualOrderId = eventualOrderId;
    }

    public List<Address> getSuggestedAddresses() {
        return suggestedAddresses;
    }

    public void setSuggestedAddresses(List<Address> suggestedAddresses) {
        this.suggestedAddresses = suggestedAddresses;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDebugInfo() {
        return debugInfo;
    }

    public void setDebugInfo(String debugInfo) {
        this.debugInfo = debugInfo;
    }

    /**
     * Each constant maps to the identical JSON string; Gson deserializes a string that matches no
     * constant's name as null, so getResult can return null.
     */
    public static enum Result
    {
        @SerializedName("UnknownError") UnknownError,
        @SerializedName("Failure")  Failure,
        @SerializedName("Wrong") Wrong,
        @SerializedName("DestinationNotSupported") DestinationNotSupported,
        @SerializedName("Empty") Empty,
        @SerializedName("HasCandidates") HasCandidates
    }

}
