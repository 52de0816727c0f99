/*
 * A marker type with no fields or methods.
 */
package hc.x.pojo;

public class UpdateResult {
}
