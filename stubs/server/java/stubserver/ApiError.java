package stubserver;

/**
 * Server replacement (test support, not part of the app): an answer other than 2xx, sent by
 * StubServer as {"errors":["message"]}, the shape the app's MyUtil.getErrorFromServer reads.
 */
final class ApiError extends RuntimeException {
    final int status;

    ApiError(int status, String message) {
        super(message);
        this.status = status;
    }
}
