package app.model;

/**
 * Base response wrapper for API calls.
 */
public class Response {
    public boolean success;
    public String code;
    public String message;
    public String extra;
    public String transactionId;
    public String pricingStrategy;
    public String data;
    public Exception exception;
}
