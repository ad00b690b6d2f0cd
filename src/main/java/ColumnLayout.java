/**
 * Lays a panel's items out in the columns its style counts (key 4), as
 * LayoutBase does; named by a style under key 39.
 */
public final class ColumnLayout extends LayoutBase {
}
