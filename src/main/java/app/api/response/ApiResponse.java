/*
 * Envelope that the Retrofit Gson converter fills with each server reply for the repository calls.
 * Callers read the success flag, the message, the typed result and a token. Nothing is validated.
 * The defaults are true and empty strings, and the result starts null until the converter or a
 * setter replaces them.
 */
package app.api.response;

public final class ApiResponse<T> {
    private boolean success = true;
    private String message = "";
    private T result;
    private String token = "";

    public final String getMessage() {
        return this.message;
    }

    public final T getResult() {
        return this.result;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setResult(T result) {
        this.result = result;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
