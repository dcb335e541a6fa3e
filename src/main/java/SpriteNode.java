/*
 * Animates, draws and hit-tests a sprite that can be nested under a parent node. Its screen
 * position is the node's own fixed-point offset plus every ancestor's, which paint and
 * updateCollisionBox both sum by walking the parent chain. paint and getCollisionBox make the same
 * three-way choice: frameTicks >= 0 uses the animated tile, otherwise sequence >= 0 a whole image,
 * otherwise frameIndex >= 0 a part set. A new node starts finished, so update does nothing until
 * setSequence is called.
 */
import javax.microedition.lcdui.Graphics;

class SpriteNode {
    // Positions are kept in fixed point with 8 fractional bits.
    int positionX;
    int positionY;
    int anchor;
    SpriteSheet renderer;
    int sequence;
    int frameIndex;
    int frameTicks;
    int[] collisionBox;
    boolean finished = true;
    boolean looping;
    SpriteNode parent;

    static final boolean DEBUG = false;

    private int collisionFlags;

    SpriteNode() {
    }

    SpriteNode(SpriteSheet renderer, int x, int y, SpriteNode parent) {
        this();

        // x and y arrive as whole pixels, so shifting left by 8 turns 10 into 2560.
        positionX = x << 8;
        positionY = y << 8;

        this.renderer = renderer;

        collisionBox = new int[4];

        this.parent = parent;
    }

    void setSequence(int sequence) {
        this.sequence = sequence;
        frameIndex = 0;
        frameTicks = renderer.getTileTicks(this.sequence, frameIndex);
        // setSequence clears looping here, so a caller that wants a loop must set it after this
        // call; update then restores it each time the sequence wraps.
        looping = false;
        finished = false;
    }

    void paint(Graphics graphics) {
        if (renderer == null) {
            return;
        }

        int sourceX = positionX;
        int sourceY = positionY;

        SpriteNode parent = this.parent;

        while (parent != null) {
            sourceX += parent.positionX;
            sourceY += parent.positionY;

            parent = parent.parent;
        }

        int paintX = toCellX(sourceX);
        int paintY = toCellY(sourceY);

        if (frameTicks >= 0) {
            renderer.drawTile(graphics, sequence, frameIndex, paintX, paintY, anchor);
        } else if (sequence >= 0) {
            renderer.drawImage(graphics, sequence, paintX, paintY, anchor);
        } else if (frameIndex >= 0) {
            renderer.drawParts(graphics, frameIndex, paintX, paintY, anchor);
        }

    }

    void update() {
        if (finished) {
            return;
        }

        frameTicks--;

        // A frame with 3 ticks stays for 3 updates: 3 to 2, then 2 to 1, and on reaching 0 the
        // frame advances.
        if (frameTicks > 0) {
            return;
        }

        frameIndex++;

        if (frameIndex < renderer.getTileCount(sequence)) {
            frameTicks = renderer.getTileTicks(sequence, frameIndex);
            return;
        }

        if (looping) {
            setSequence(sequence);
            looping = true;
        } else {
            // Steps back to the last valid frame and holds it there; finished stops any further
            // counting.
            frameIndex--;
            frameTicks = 1;
            finished = true;
        }
    }

    /**
     * Uses only the node's own position, and updateCollisionBox adds the ancestors' offsets. The
     * slots hold left, top, right and bottom in fixed point.
     */
    int[] getCollisionBox() {
        if (collisionBox == null) {
            collisionBox = new int[4];
        }

        if (renderer != null) {
            if (frameTicks >= 0) {
                renderer.computeTileBounds(collisionBox, sequence, frameIndex, positionX, positionY, anchor);
            } else if (sequence >= 0) {
                renderer.fillFrameBounds(collisionBox, sequence, positionX, positionY, anchor);
            } else if (frameIndex >= 0) {
                renderer.computeFrameBounds(collisionBox, frameIndex, positionX, positionY, anchor);
            }
        }

        return collisionBox;
    }

    /**
     * Bounds are inclusive, so boxes that share just an edge, such as a right edge of 10 against a
     * left edge of 10, still count as overlapping.
     */
    static boolean intersects(int[] firstBox, int[] secondBox) {
        if (firstBox[0] > secondBox[2]) {
            return false;
        }

        if (firstBox[2] < secondBox[0]) {
            return false;
        }

        if (firstBox[1] > secondBox[3]) {
            return false;
        }

        if (firstBox[3] < secondBox[1]) {
            return false;
        }

        return true;
    }

    static boolean containsPoint(int pointX, int pointY, int[] targetBox) {
        if (pointX < targetBox[0]) {
            return false;
        }

        if (pointX > targetBox[2]) {
            return false;
        }

        if (pointY < targetBox[1]) {
            return false;
        }

        if (pointY > targetBox[3]) {
            return false;
        }

        return true;
    }

    void updateCollisionBox() {
        int offsetX = 0;
        int offsetY = 0;

        SpriteNode parent = this.parent;

        while (parent != null) {
            offsetX += parent.positionX;
            offsetY += parent.positionY;

            parent = parent.parent;
        }

        // The shifts are written into the node's own array, so collisionBox holds the shifted
        // values until getCollisionBox refills it.
        int[] box = getCollisionBox();
        // Shift the box by a 240x320 area in fixed point to test overlap with it.
        box[0] += offsetX - (GameConstants.VIEW_WIDTH << 8);
        box[1] += offsetY - (GameConstants.VIEW_HEIGHT << 8);
        box[2] += offsetX;
        box[3] += offsetY;

        collisionFlags = 0;

        // The test passes when the absolute left is below VIEW_WIDTH << 8 and the right is at
        // least 0, and likewise for the height. The value 15 sets all four low bits, so
        // hasFlag(1), (2), (4) and (8) all succeed.
        if (box[0] < 0 && box[2] >= 0 && box[1] < 0 && box[3] >= 0) {
            collisionFlags = 15;
        }
    }

    boolean hasFlag(int flag) {
        return (collisionFlags & flag) != 0;
    }

    /**
     * The arithmetic shift rounds down, so -100 becomes -1 rather than 0.
     */
    static int toCellX(int value) {
        return value >> 8;
    }

    static int toCellY(int value) {
        return value >> 8;
    }
}
