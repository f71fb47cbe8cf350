/*
 * Holds an immutable pair: a one-byte type code and its untyped value.
 */
package talnoza.distributed.communication.protocol;

public record Token(byte type, Object value) {
}
