/*
 * Gives a named type to a CompletableFuture that completes with a raw byte array.
 */
package talnoza.distributed.communication.result;

import java.util.concurrent.CompletableFuture;

public class ResultFuture extends CompletableFuture<byte[]> {
}
