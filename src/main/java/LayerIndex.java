/**
 * Names the base layer index, zero, as one int constant.
 */
interface LayerIndex {
    int BASE_LAYER = 0;
}
