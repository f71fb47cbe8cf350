/*
 * Pairs an object decoded by BinaryProtocol.assemble with the length that was read.
 */
package talnoza.distributed.communication.protocol;

public record AssembleContext<T>(T obj, int len) {
}
