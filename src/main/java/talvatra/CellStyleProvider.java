package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Gives the style in which the cells of a list are drawn.
 */
interface CellStyleProvider {
    @NotNull
    CellStyle getCellStyle();
}
