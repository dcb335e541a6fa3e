/*
 * Loads a little-endian binary sprite resource into frame size tables, part and tile records,
 * palettes and packed pixel data, then turns frames into ARGB pixels and MIDP images and draws
 * them. load must run first. buildImages then decodes frames through decodeFrame with a chosen
 * palette and caches the images per palette, while releaseData drops the raw data so only cached
 * images stay drawable. Drawing runs drawTile, drawParts, drawPart, drawImage; each level XORs its
 * own flip bits into the incoming flags, and drawImage falls back to decodeFrame plus drawPixels
 * when no image is cached. Text glyphs are tiles of planset 0: layoutText records positions in
 * static arrays that drawText then walks, with currentPaletteIndex and PixelDraw.scratchBuffer
 * shared across these paths.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SpriteSheet{
    
    /**
     * Indexed by the combined flip bits 0 to 3; the value found is the transform drawImage hands
     * to PixelDraw.blitImage, with entries 1 and 2 exchanged, so finalOrientation must stay within
     * 0 to 3 there.
     */
    static int[] frameOrder = new int[]{0, 2, 1, 3};
    
    static final boolean flagS = false;
    static final boolean flagP = false;
    static final boolean flagR = false;
    static final boolean flagQ = false;
    static final boolean flagX = false;
    static final boolean flagIf = false;
    static final boolean flagDo = false;
    static final boolean flagA = false;
    static final boolean flagW = true;
    static final boolean flagV = false;
    static final boolean flagU = true;
    static final boolean flagT = false;
    static final boolean flagK = true;
    static final boolean flagN = true;
    static final boolean flagJ = true;
    static final boolean flagL = true;
    static final boolean flagO = true;
    static final boolean flagI = true;
    static final boolean flagM = false;
    
    static final int tileSize = 6;
    static final int maxPaletteSize = 16;
    
    static final short magicNumber = 991;
    
    /**
     * Bit values tested in every flags argument of the bounds and drawing methods; each level XORs
     * in its own record's low nibble, so two horizontal flips cancel out.
     */
    static final int flipHorizontal = 1;
    static final int flipVertical = 2;
    static final int flagRotate = 4;
    static final int flagAlphaMask = 256;
    static final int flagBlend = 1024;
    static final int flagFrameA = 2048;
    static final int flagFrameB = 4096;
    static final int flagPartA = 65536;
    static final int flagPartB = 262144;
    static final int flagPartC = 524288;
    /**
     * load reads the palette and pixel sections only when this bit is set in the 32-bit header
     * flags.
     */
    static final int flagPixelData = 16777216;
    static final int flagPartE = 33554432;
    static final int flagPartF = 67108864;
    static final int flagPartG = 134217728;
    static final int flagPartH = 268435456;
    static final int flagPackedA = 65793;
    static final int flagPackedB = 16843009;
    static final int flagPackedC = 16843009;
    static final int flagPackedD = 65795;
    static final int flagPackedE = 50397441;
    static final short formatArgb = (short)0x8888;
    static final short formatRgb444 = 0x4444;
    static final short formatArgb1555 = 0x5515;
    static final short formatUnused1 = 0x6505;
    /**
     * Values compared against pixelFormat to choose a decoder in decodeFrame and decodeFrameRaw;
     * formatBitPacked also drives the pixelMask and pixelShift setup in load.
     */
    static final short formatMono1 = 512;
    static final short formatIndexed2 = 0x400;
    static final short formatIndexed4 = 0x1600;
    static final short formatIndexed8 = 0x5602;
    static final short formatBitPacked = 0x64F0;
    
    static final short formatRle = 0x27F1;
    
    static final short formatUnused2 = 0x56F2;
    static final byte flagByteOne = 1;
    static final byte flagByteTwo = 2;
    static final byte flagByteSixteen = 16;
    static final byte flagByteThirtyTwo = 32;
    static final byte flagByteSixteenB = 16;
    static final int maskC0 = 0xC0;
    static final int maskIndex10 = 0x03FF;
    static final int maskIndex768 = 0x0300;
    static final int maskTwo = 2;
    static final byte flagByteSixteenC = 16;
    static final byte flagByteThirtyTwoB = 32;
    
    int frameCount;
    byte[] anchorX;
    byte[] anchorY;
    /**
     * Sizes are stored as bytes and read with & 0xFF, giving 0 to 255; a byte of 0xFF reads as -1
     * when compared raw, and buildImages and drawImage both treat such a frame as having no image.
     */
    byte []frameWidths;
    byte []frameHeights;
    /**
     * partCounts[f] and partOffsets[f] describe frame f's parts: how many, and the index of the
     * first one in partInfo counted in 4-byte records.
     */
    byte[] partCounts;
    
    short []partOffsets;
    /**
     * Read by getPartWidth and getPartHeight as 4-byte records whose bytes 2 and 3 are width and
     * height.
     */
    byte[] partSizes;
    
    byte[] partInfo;    // zestaw czterech informacji o częściach ramek:
    //  0: numer ramki źródłowej
    //  1: przesunięcie X do narysowania
    //  2: przesunięcie Y do narysowania
    //  3: flagi odbicia (1 = odbity poziomo, 2 = odbity pionowo)
    
    byte[] tileCounts;
    /**
     * tileOffsets[p] is planset p's first record in tileData counted in 5-byte records;
     * tileCounts[p] says how many records follow.
     */
    short []tileOffsets;
    /**
     * 5-byte tile records; byte 1 is returned by getTileTicks, bytes 2 and 3 are signed offsets,
     * and only the low nibble of byte 4 is used, as flip bits.
     */
    byte []tileData;
    
    /**
     * setRemapTable needs this outer array to exist already; each inner table maps a frame index
     * to a replacement index and starts as the identity.
     */
    int[][] remapTables;
    /**
     * Only stored and returned by setPaletteIndex and getPaletteIndex; decoding and drawing use
     * currentPaletteIndex instead.
     */
    private int paletteIndex;
    /**
     * Holds six slots; load fills only the first paletteCount, each with paletteSize ARGB entries.
     */
    int [][]palettes;
    int paletteCount;
    /**
     * Selects the palette in decodeFrame and the image set in drawImage; buildImages changes it
     * only for its own duration, while a palette switch byte in drawText leaves it changed.
     */
    int currentPaletteIndex;
    
    /**
     * Set by load when any palette entry is not fully opaque; drawImage passes it to drawPixels
     * for frames that have no cached image.
     */
    boolean hasAlpha;
    /**
     * When non-null, buildImages copies alpha from this sheet's matching frames through
     * applyAlpha.
     */
    static SpriteSheet baseSheet;
    short pixelFormat;
    /**
     * Only computed for formatBitPacked: pixelMask selects the palette index bits and pixelShift
     * moves the repeat count down.
     */
    int pixelMask;
    int pixelShift;
    /**
     * Concatenated data of the frames load kept; dataOffsets[f] is frame f's start in it, or -1
     * for frames outside the loaded range, and it is read with & 0xFFFF so offsets up to 65535
     * work despite the short type.
     */
    byte[] pixelData;
    short []dataOffsets;
    /**
     * Indexed as images[palette][frame]; slots stay null for skipped frames and for palettes not
     * yet built.
     */
    Image [][]images;
    static Graphics sharedGraphics;
    
    int lastIndex = -1;
    /**
     * Output of scaleFrame, since the array it returns can be longer than scaledWidth times
     * scaledHeight.
     */
    int scaledWidth;
    int scaledHeight;

    /**
     * Results of the last layoutText call; being static, they are shared by all sheets and
     * overwritten by each layout.
     */
    static int textWidth;
    static int textHeight;
    
    static int charCount;

    /**
     * Parses the resource starting at pos. frameStart and frameEnd (inclusive, -1 meaning the last
     * frame) only decide which frames' pixel data is kept; the size, part and tile tables are read
     * whole. Any exception, such as one from truncated data, ends the load silently with the
     * fields read so far.
     */
    void load( byte []data, int pos, int frameStart, int frameEnd )
    {
        try
        {
            System.gc();
       
            // Every multi-byte field is little-endian, low byte first: bytes 0x34, 0x12 give
            // 0x1234. The first 16-bit value only moves pos forward here.
            short magic = (short)( ( data[ pos++ ] & 0xFF ) | ( ( data[ pos++ ] & 0xFF ) << 8 ) );
            // Bit 2 means each frame record carries anchor bytes; flagPixelData means palette and
            // pixel sections follow the tile tables.
            int flags = (data[pos++] & 0xFF) | ((data[pos++] & 0xFF) << 8) | ((data[pos++] & 0xFF) << 16) | ((data[pos++] & 0xFF) << 24);
            frameCount = (data[pos++] & 0xFF) | ((data[pos++] & 0xFF) << 8);
            
            if( frameEnd == -1 )
                frameEnd = frameCount - 1;

            if( frameCount > 0 )
            {
                if( (flags & 2) != 0 )
                {
                    anchorX = new byte[ frameCount ];
                    anchorY = new byte[ frameCount ];
                }
                
                frameWidths = new byte[ frameCount ];
                frameHeights = new byte[ frameCount ];
                
                // Each frame record is 2 bytes (width, height), or 4 bytes (anchor X, anchor Y,
                // width, height) when anchors are flagged; the layout must match the flag or every
                // later section is misread.
                for( int i = 0; i < frameCount; i++ )
                {
                    if( (flags & 2) != 0 )
                    {
                        anchorX[ i ] = data[ pos++ ];
                        anchorY[ i ] = data[ pos++ ];
                    }
                    
                    frameWidths[ i ] =  data[ pos++ ];
                    frameHeights[ i ] = data[ pos++ ];
                }
            }

            // zestawy 4 wartości: numer ramki, przesunięcie X, przesunięcie Y, flagi odbicia
            int partsCount = ( data[ pos++ ] & 0xFF ) | ( ( data[ pos++ ] & 0xFF ) << 8 );
            // Four bytes per part record, so 3 parts copy 12 bytes.
            if( partsCount > 0 )
            {
                // ------------- Parts section starts here -------------
                partInfo = new byte[partsCount << 2];
                System.arraycopy( data , pos , partInfo , 0 , partInfo.length );
                pos += partInfo.length;
            }
            
            int partOffsetsCount = ( data[ pos++ ] & 0xFF ) | ( ( data[ pos++ ] & 0xFF ) << 8 );
            if( partOffsetsCount > 0 )
            {
                // getPartFrame and its siblings address a part as (partOffsets[f] + partIndex) * 4
                // in partInfo; partCounts[f] bounds partIndex in drawParts and computeFrameBounds.
                partCounts = new byte[ partOffsetsCount ];
                partOffsets = new short[ partOffsetsCount ];

                for( int i = 0; i < partOffsetsCount; i++ )
                {
                    partCounts[ i ] = data[ pos++ ];
                    pos++;  // no usage

                    partOffsets[ i ] = (short)( ( data[ pos++ ] & 0xFF ) | ( ( data[ pos++ ] & 0xFF ) << 8 ) );
                }
                
                pos += partOffsetsCount << 2;   // no usage
            }
            
            // ------------- Tiles section starts here -------------
            
            // zestawy 5 wartości; 0: numer ramki, 2: przesunięcie X, 3: przesunięcie Y, 4: flagi odbicia
            int tilesCount = ( data[ pos++ ] & 0xFF ) | ( ( data[ pos++ ] & 0xFF ) << 8 );
            if( tilesCount > 0 )
            {
                // Five bytes per tile record, so 4 tiles copy 20 bytes.
                tileData = new byte[tilesCount * 5];
                System.arraycopy( data, pos, tileData, 0, tileData.length );
                pos += tileData.length;
            }
            
            // Each planset record is 4 bytes: its tile count, an unread byte, and a 16-bit first-tile
            // index into tileData counted in 5-byte records.
            int plansetCount = ( data[ pos++ ] & 0xFF ) | ( ( data[ pos++] & 0xFF ) << 8 );
            if( plansetCount > 0 )
            {
                tileCounts = new byte[ plansetCount ];
                tileOffsets = new short[ plansetCount ];

                for( int i = 0; i < plansetCount; i++ )
                {
                    tileCounts[ i ] = data[ pos++ ];
                    
                    pos++;
                    
                    tileOffsets[ i ] = (short)( ( data[ pos++ ] & 0xFF ) | ( ( data[ pos++ ] & 0xFF ) << 8 ) );
                }
            }
            
            // With no frames there are no sizes to decode against, so palettes and pixel data are
            // never read.
            if( frameCount <= 0 )
            {
                System.gc();
                return;
            }
            
            // Without flagPixelData, palettes and pixelData stay null, so decodeFrame returns null
            // and frames without cached images draw nothing.
            if( ( flags & SpriteSheet.flagPixelData ) == 0 )
            {
                return;
            }
       
            // ------------- Colors section starts here -------------
            final short paletteFormat = (short)( ( data[ pos++ ] & 0xFF ) | ( ( data[ pos++ ] & 0xFF ) << 8 ) );
            paletteCount = data[ pos++ ] & 0xFF;
            int paletteSize = data[ pos++ ] & 0xFF;
            if( paletteSize == 0 ) paletteSize = 256;
            // Only six slots exist, so a paletteCount above six throws here and ends load through
            // the empty catch.
            palettes = new int[6][];
            for( int i = 0; i < paletteCount; i++ )
            {
                palettes[ i ] = new int[ paletteSize ];
                // formatArgb entries are 4-byte little-endian ARGB values taken as they are. For a
                // format matching neither branch the palette stays zero-filled and no entry bytes
                // are consumed.
                if(paletteFormat == SpriteSheet.formatArgb){
                    for( int j = 0; j < paletteSize; j++ )
                    {
                        final int a = ( data[ pos++ ] & 0xFF ) | ( ( data[ pos++ ] & 0xFF ) << 8 ) | ( ( data[ pos++ ] & 0xFF ) << 16 ) | ( ( data[ pos++ ] & 0xFF ) << 24 );
                        if((a & 0xFF000000) != 0xFF000000) {
                            hasAlpha = true;
                        }
                        palettes[ i ][ j ] = a;
                    }
                } else if(paletteFormat == SpriteSheet.formatArgb1555 ) {
                    for( int j = 0; j < paletteSize; j++ )                    
                    {
                        // argb: A RRRRR GGGGG BBBBB
                        final int pa = (data[ pos++ ] & 0xFF) | ((data[ pos++ ] & 0xFF)<<8);
                        int pixel = 0xff000000;
                        if( ( pa & 0x8000 ) != 0x8000 ) {
                            pixel = 0x00000000;
                            hasAlpha = true;
                        }
                        // Each 5-bit channel lands in the top of its byte: 0xFFFF gives
                        // 0xFFF8F8F8, so the low three bits of every channel are zero; with the
                        // top bit clear the alpha is zero but the color bits are kept.
                        pixel = pixel | ((pa & 0x7C00) << 9) | ((pa & 0x3E0) << 6) | ((pa & 0x1F) << 3);
                        palettes[i][j] = pixel;
                    }
                }
            }
            pixelFormat = (short)( ( data[ pos++ ] & 0xFF ) | ( ( data[ pos++ ] & 0xFF ) << 8 ) );
            if(pixelFormat == SpriteSheet.formatBitPacked) {
                // mask covers the palette index bits, the remaining high bits hold the repeat count
                int tempMask = paletteSize - 1;
                pixelMask = 0x1;
                pixelShift = 0;
                while(tempMask != 0) {
                        tempMask >>= 1;
                        pixelMask <<= 1;
                        pixelShift++;
                }
                pixelMask--;
            }

            // ------------- Data section starts here -------------
            int dataPos;
            int frameSize;

            if( frameCount > 0 )
            {
                dataOffsets = new short[ frameCount ];
                
                // Each frame block in data is a 16-bit size followed by that many bytes. This
                // first pass only walks the sizes to assign offsets, so pixelData can be allocated
                // once at its exact length.
                dataPos = 0;
                int tempPos = pos;
                int idx = 0;
                
                while( idx < frameStart ) // this iterates the frames before the frame start
                {
                    frameSize = ( data[ tempPos ] & 0xFF ) | ( ( data[tempPos+1] & 0xFF ) << 8 );
                    tempPos += 2;   //get to the actual data
                    tempPos += frameSize;   //skip to the next data
                    dataOffsets[ idx++ ] = -1;  //after skipping all the data, set as -1
                }
                
                //this iterates between the content
                while( idx <= frameEnd )
                {
                    frameSize = ( data[ tempPos++ ] & 0xFF ) | ( ( data[ tempPos++ ] & 0xFF ) << 8 );
                    
                    // Kept frames are packed back to back: for sizes 10, 20, 30, 40, 50 with
                    // frameStart 2 and frameEnd 3, offsets become -1, -1, 0, 30, -1 and pixelData
                    // gets 70 bytes.
                    dataOffsets[ idx++ ] = (short)dataPos;
                    
                    tempPos += frameSize;
                    dataPos += frameSize;
                }
                
                while( idx < frameCount )
                    dataOffsets[ idx++ ] = -1;
                
                pixelData = new byte[dataPos];    //dataPos is the sum of the loaded frame sizes
                
                // Second pass over the same blocks from the original pos, copying only frames with
                // an offset; pos still steps over every block.
                for( int i = 0; i < frameCount; i++ )
                {
                    frameSize = ( data[ pos++ ] & 0xFF ) | ( ( data[ pos++ ] & 0xFF ) << 8 );
                    if( dataOffsets[ i ] != -1 )
                    {
                        System.arraycopy( data, pos, pixelData, dataOffsets[ i ] & 0xFFFF, frameSize );
                    }
                    pos += frameSize;
                }
            }
            
            System.gc();
        }
        catch( Exception ex )
        {
        }
    }

    void applyAlpha( int frameIndex, int []image )
    {
        final int width = frameWidths[ frameIndex ] & 0xFF;
        final int height = frameHeights[ frameIndex ] & 0xFF;
        final int size = width * height;
        
        // Alpha is copied only when the base sheet has the same frame count, the same size for
        // this frame and byte-per-pixel indices; otherwise image is left untouched. image must
        // hold the frame from index 0, as decodeFrame fills it when auxPixel is 0.
        if( frameCount == SpriteSheet.baseSheet.frameCount && width == ( SpriteSheet.baseSheet.frameWidths[ frameIndex ] & 0xFF ) && height == ( SpriteSheet.baseSheet.frameHeights[ frameIndex ] & 0xFF ) && SpriteSheet.baseSheet.pixelFormat == SpriteSheet.formatIndexed8 )
        {
            final int offset = SpriteSheet.baseSheet.dataOffsets[ frameIndex ] & 0xFFFF;
            
            for( int i = 0; i < size; i++ )
            {
                // alpha is taken from the low byte of the base sheet's first palette
                final int index = SpriteSheet.baseSheet.pixelData[ offset + i ] & 0xFF;
                // Example: a base palette entry 0xFF000080 gives alpha 0x80, replacing the top
                // byte of this sheet's pixel while its RGB is kept.
                final int alpha = SpriteSheet.baseSheet.palettes[ 0 ][ index ] & 0xFF;
                image[ i ] = ( image[ i ] & 0x00FFFFFF ) | ( alpha << 24 );
            }
        }
    }

    /**
     * Fills images[paletteIndex] for frames frameStart to frameEnd (-1 meaning the last). With
     * baseIndex >= 0 it shares the Image objects of an already built palette slot; otherwise it
     * decodes each frame with paletteIndex as the current palette.
     */
    void buildImages( int paletteIndex, int frameStart, int frameEnd, int baseIndex )
    {
        if( frameCount == 0 )
        {
            return;
        }

        if( frameEnd == -1 )
        {
            frameEnd = frameCount - 1;
        }

        if( images == null )
        {
            // The outer array is sized from paletteCount on the first call, so paletteIndex must
            // stay below the count load read.
            images = new Image[ paletteCount ][];
        }

        if( images[ paletteIndex ] == null )
        {
            images[ paletteIndex ] = new Image[ frameCount ];
        }

        Image[] paletteStore = images[ paletteIndex ];

        if( baseIndex >= 0 )
        {
            for( int i = frameStart; i <= frameEnd; i++ )
            {
                paletteStore[ i ] = images[ baseIndex ][ i ];
            }
        }
        else
        {
            final int oldIndex = currentPaletteIndex;

            // decodeFrame reads currentPaletteIndex, so it is switched for the loop and restored
            // afterwards, leaving the caller's current palette unchanged.
            currentPaletteIndex = paletteIndex;
            
            System.gc();
            for( int i = frameStart; i <= frameEnd; i++ )
            {
                // A width byte of 0xFF compares as -1 here; such frames, and empty ones below,
                // keep a null slot.
                if( frameWidths[ i ] == -1 )
                {
                    continue;
                }

                final int width = frameWidths[ i ] & 0xFF;
                final int height = frameHeights[ i ] & 0xFF;
                if( width == 0 || height == 0 )
                {
                    continue;
                }
                
                int[] image = decodeFrame( i, 0 );
                
                
                // Alpha from the base sheet is merged before the scan below, so a translucent base
                // frame makes the image use alpha.
                if(baseSheet != null && image != null)
                    applyAlpha( i, image );

                if( image == null )
                {
                    continue;
                }
                
                // Checking whether any pixel is translucent
                boolean containsAlpha = false;
                
                final int size = width * height;
                for( int j = 0; j < size; j++ )
                {
                    if( ( image[ j ] & 0xFF000000 ) != 0xFF000000 )
                    {
                        containsAlpha = true;
                        break;
                    }
                }
                
                // createRGBImage treats every pixel as opaque when processAlpha is false, so
                // frames that pass the scan get no alpha processing.
                paletteStore[ i ] = Image.createRGBImage( image, width, height, containsAlpha );
                image = null;
               
            }

            System.gc();
            currentPaletteIndex = oldIndex;
        }
        System.gc();
    }

    /**
     * After this, decodeFrame, decodeFrameRaw and scaleFrame return null, so drawImage can show
     * only frames already cached by buildImages.
     */
    void releaseData()
    {
        palettes = null;
        pixelData = null;
        dataOffsets = null;
        System.gc();
    }

    void setRemapTable( int index, byte[] frames )
    {
        // The table is created on first use as the identity mapping, one entry per frame.
        if( remapTables[ index ] == null )
        {
            remapTables[ index ] = new int[ frameCount ];
            
            for( int i = 0; i < frameCount; i++ )
            {
                remapTables[ index ][ i ] = i;
            }
        }

        if( frames == null )
        {
            return;
        }
        
        // frames holds 4-byte records of 16-bit little-endian source and destination indices:
        // bytes 3, 0, 7, 0 make frame 3 map to frame 7.
        int i = 0;
        while( i < frames.length )
        {
            final int src = ( frames[ i++ ] & 0xFF ) | ( ( frames[ i++ ] & 0x00FF ) << 8 );
            final int dest = ( frames[ i++ ] & 0xFF ) | ( ( frames[ i++ ] & 0x00FF ) << 8 );
            remapTables[ index ][ src ] = dest;
        }
    }

    /**
     * Uses the same 4-byte record layout as setRemapTable but copies Image references between
     * palette slots, so both slots must already be built by buildImages; frames must not be null
     * here.
     */
    void copyRemapTable( int paletteIndex, int sourcePaletteIndex, byte[] frames )
    {
        int i = 0;
        while( i < frames.length )
        {
            final int src = ( frames[ i++ ] & 0xFF ) | ( ( frames[ i++ ] & 0x00FF ) << 8 );
            final int dest = ( frames[ i++ ] & 0xFF ) | ( ( frames[ i++ ] & 0x00FF ) << 8 );
            images[ paletteIndex ][ src ] = images[ sourcePaletteIndex ][ dest ];
        }
        
        System.gc();
    }

    void setPaletteIndex( int paletteIndex )
    {
        this.paletteIndex = paletteIndex;
    }
    
    int getPaletteIndex()
    {
        return paletteIndex;
    }

    int getTileTicks( int plansetId, int tileId )
    {
        // Tile records start at 5 * (tileOffsets[p] + tileId): tileOffsets 4 and tileId 2 give
        // base 30, so byte 31 is returned.
        return tileData[ 5 * ( tileOffsets[ plansetId ] + tileId ) + 1 ] & 0xFF;
    }
    
    int getTileCount( int plansetId )
    {
        return tileCounts[ plansetId ] & 0xFF;
    }
    
    int getPartCount( int sourceFrameIndex )
    {
        return partCounts[ sourceFrameIndex ] & 0xFF;
    }
    
    int getWidth( int sourceFrameIndex )
    {
        return frameWidths[ sourceFrameIndex ] & 0xFF;
    }
    
    int getHeight( int sourceFrameIndex )
    {
        return frameHeights[ sourceFrameIndex ] & 0xFF;
    }
    
    int getPartWidth( int attachType )
    {
        // attachType * 4 + 2 and + 3 select width and height; OR acts as addition because the
        // shifted value has its low two bits clear.
        return partSizes[ attachType << 2 | 2 ] & 0xFF;
    }
    
    int getPartHeight( int attachType )
    {
        return partSizes[ attachType << 2 | 3 ] & 0xFF;
    }
    
    int getPartFrame( int sourceFrameIndex, int partIndex )
    {
        // The + binds tighter than <<, so this is (partOffsets + partIndex) * 4: offset 5 and part
        // 1 give byte 24. The byte comes back sign-extended, so frame indices above 127 read as
        // negative here.
        final int base = partOffsets[ sourceFrameIndex ] + partIndex << 2;
        return partInfo[ base + 0 ];
    }
    
    int getPartOffsetX( int sourceFrameIndex, int partIndex )
    {
        final int base = partOffsets[ sourceFrameIndex ] + partIndex << 2;
        // Offsets are signed bytes, -128 to 127, unlike the masked frame index used for sizes
        // below.
        return partInfo[ base + 1 ];
    }
    
    int getPartOffsetY( int sourceFrameIndex, int partIndex )
    {
        final int base = partOffsets[ sourceFrameIndex ] + partIndex << 2;
        return partInfo[ base + 2 ];
    }
    
    int getPartFlags( int sourceFrameIndex, int partIndex )
    {
        final int base = partOffsets[ sourceFrameIndex ] + partIndex << 2;
        return partInfo[ base + 3 ];
    }
    
    int getPartSheetWidth( int sourceFrameIndex, int partIndex )
    {
        final int base = partOffsets[ sourceFrameIndex ] + partIndex << 2;
        // The frame index is masked to 0 to 255 here, so these size lookups work for every frame
        // number a byte can hold.
        final int id = ( partInfo[ base + 0 ] & 0xFF );
        return frameWidths[ id ] & 0xFF;
    }
    
    int getPartSheetHeight( int sourceFrameIndex, int partIndex )
    {
        final int base = partOffsets[ sourceFrameIndex ] + partIndex << 2;
        final int id = ( partInfo[ base + 0 ] & 0xFF );
        return frameHeights[ id ] & 0xFF;
    }
    
    int getTileFrame( int plansetId, int tileId )
    {
        final int base = 5 * ( tileOffsets[ plansetId ] + tileId );
        return tileData[ base + 0 ] & 0xFF;
    }

    // bounds[ { left, top, right, bottom } ]
    void computeTileBounds( int[] bounds, int plansetId, int tileId, int left, int top, int flags )
    {
        // The result is the tile frame's part union placed at left, top; the flip bits passed on
        // are the caller's XORed with the tile's own, the same combination drawTile uses.
        final int base = 5 * ( tileOffsets[ plansetId ] + tileId );
        
        final int frameIndex = tileData[ base + 0 ] & 0xFF;
        
        // The tile's X/Y offsets are applied only when bit 0x20 is set, and, as in drawTile,
        // they are added when not flipped.
        if( ( flags & 0x20 ) != 0 )
        {
            if( ( flags & flipHorizontal ) != 0 )
            {
                left -= tileData[ base + 2 ];
            }
            else
            {
                left += tileData[ base + 2 ];
            }
            
            if( ( flags & flipVertical ) != 0 )
            {
                top -= tileData[ base + 3 ];
            }
            else
            {
                top += tileData[ base + 3 ];
            }
        }
        
        computeFrameBounds( bounds, frameIndex, left, top, flags ^ ( tileData[ base + 4 ] & 0x0F ) );
    }

    // bounds[ { left, top, right, bottom } ]
    void computeFrameBounds( int[] bounds, int frameIndex, int left, int top, int flags )
    {
        // Part 0 seeds the union and is read even when the frame's part count is zero, so the
        // frame needs at least one part record.
        fillPartBounds( bounds, frameIndex, 0, left, top, flags );
        
        final int partCount = partCounts[ frameIndex ] & 0xFF;

        // The union is kept as origin plus size in frame-local coordinates. Example parts
        // (0,0)-(10,10) and (-5,4)-(3,20): the left edge grows width to 15 and x to -5, the bottom
        // edge sets height to 20, ending with x -5, y 0, width 15, height 20.
        int x = bounds[ 0 ];
        int y = bounds[ 1 ];
        int width = bounds[ 2 ] - bounds[ 0 ];
        int height = bounds[ 3 ] - bounds[ 1 ];
        
        for( int i = 1; i < partCount; i++ )
        {
            fillPartBounds( bounds, frameIndex, i, left, top, flags );
            
            if( bounds[ 0 ] < x )
            {
                width += x - bounds[ 0 ];
                x = bounds[ 0 ];
            }
            
            if( bounds[ 1 ] < y )
            {
                height += y - bounds[ 1 ];
                y = bounds[ 1 ];
            }
            
            if( bounds[ 2 ] > x + width )
            {
                width = bounds[ 2 ] - x;
            }
            
            if( bounds[ 3 ] > y + height )
            {
                height = bounds[ 3 ] - y;
            }
        }
        
        int resX, resY;
        // A horizontal flip mirrors the union around left, as drawPart mirrors each part: with x
        // -5 and width 15 the box becomes left - 10 to left + 5.
        if( ( flags & flipHorizontal ) != 0 )
        {
            resX = left - ( x + width );
        }
        else
        {
            resX = left + x;
        }

        if( ( flags & flipVertical ) != 0 )
        {
            resY = top - ( y + height );
        }
        else
        {
            resY = top + y;
        }

        x = resX;
        y = resY;

        bounds[ 0 ] = x;
        bounds[ 1 ] = y;
        bounds[ 2 ] = x + width;
        bounds[ 3 ] = y + height;
    }

    // bounds[ { left, top, right, bottom } ]
    void fillPartBounds( int[] bounds, int frameIndex, int part, int left, int top, int flags )
    {
        // Bytes 1 and 2 of the part record are used as X and Y, the same bytes drawPart offsets
        // by. left, top and flags are not used here.
        final int x = getPartOffsetX( frameIndex, part );
        final int y = getPartOffsetY( frameIndex, part );

        bounds[ 0 ] = x;
        bounds[ 1 ] = y;
        // Width and height come from the part's source frame, not from the part record.
        bounds[ 2 ] = x + getPartSheetWidth( frameIndex, part );
        bounds[ 3 ] = y + getPartSheetHeight( frameIndex, part );
    }

    // bounds[ { left, top, right, bottom } ]
    void fillFrameBounds( int[] bounds, int frameIndex, int left, int top, int flags )
    {
        // The plain frame rectangle at left, top; flags and parts are not used.
        bounds[ 0 ] = left;
        bounds[ 1 ] = top;
        bounds[ 2 ] = left + ( frameWidths[ frameIndex ] & 0xFF );
        bounds[ 3 ] = top + ( frameHeights[ frameIndex ] & 0xFF );
    }

    void drawTile( Graphics g, int plansetId, int tileId, int left, int top, int flags )
    {
        // Tile offsets are applied on every call here, whatever the flags, and a flipped axis
        // subtracts them.
        final int base = 5 * ( tileOffsets[ plansetId ] + tileId );
        
        final int frameIndex = tileData[ base + 0 ] & 0xFF;
        
        int destX, destY;
        if( ( flags & flipHorizontal ) != 0 )
        {
            destX = left - tileData[ base + 2 ];
        }
        else
        {
            destX = left + tileData[ base + 2 ];
        }
        
        if( ( flags & flipVertical ) != 0 )
        {
            destY = top - tileData[ base + 3 ];
        }
        else
        {
            destY = top + tileData[ base + 3 ];
        }
        
        // The tile's low nibble toggles the incoming flips: caller flags 1 with tile nibble 1 draw
        // unflipped.
        drawParts( g, frameIndex, destX, destY, flags ^ ( tileData[ base + 4 ] & 0x0F ) );
    }

    void drawParts( Graphics g, int frameIndex, int left, int top, int flags )
    {
        // Parts are drawn in record order, so later parts cover earlier ones.
        final int partCount = partCounts[ frameIndex ] & 0xFF;
        
        for( int i = 0; i < partCount; i++ ) 
        {
            drawPart( g, frameIndex, i, left, top, flags );
        }
    }

    void drawPart( Graphics g, int frameIndex, int partId, int left, int top, int flags )
    {
        // Same (partOffsets + partId) * 4 addressing as getPartFrame.
        final int partPos = partOffsets[ frameIndex ] + partId << 2;
        
        final int partFlags = partInfo[ partPos + 3 ] & 0xFF;
        final int sourceFrameIndex = partInfo[ partPos + 0 ] & 0xFF;
        
        int destX, destY;

        if( ( flags & flipHorizontal ) != 0 )
        {
            // A flipped part lands mirrored around left: left 100, source width 16 and X offset 4
            // give destX 80, spanning 80 to 96 where the unflipped part spans 104 to 120.
            destX = left - ( frameWidths[ sourceFrameIndex ] & 0xFF ) - partInfo[ partPos + 1 ];
        }
        else
        {
            destX = left + partInfo[ partPos + 1 ];
        }

        if( ( flags & flipVertical ) != 0 )
        {
            destY = top - ( frameHeights[ sourceFrameIndex ] & 0xFF ) - partInfo[ partPos + 2 ];
        }
        else
        {
            destY = top + partInfo[ partPos + 2 ];
        }

        // The part's flip nibble toggles the accumulated flags before the frame is drawn.
        drawImage( g, sourceFrameIndex,
                destX, destY, flags ^ ( partFlags & 0x0F ) );
    }

    void drawImage( Graphics g, int fid, int x, int y, int finalOrientation )
    {
        final int width = frameWidths[ fid ] & 0xFF;
        final int height = frameHeights[ fid ] & 0xFF;
        // Width byte 255 marks a frame with no image, so nothing is drawn.
        if( width == 255 )
            return;
        Image image = null;
        
        if( images != null && images[ currentPaletteIndex ] != null )
        {
            image = images[ currentPaletteIndex ][ fid ];
        }
        
        // Without a cached image for the current palette, the frame is decoded into the shared
        // scratch buffer on each call and flipped in place by drawPixels.
        if( image == null )
        {
            // no prepared image, decode and draw the raw pixels
            int pixels[] = decodeFrame( fid, 0 );
            if( pixels == null ) return;
            SpriteSheet.drawPixels( g, pixels, x, y, width, height, finalOrientation, hasAlpha );
            return;
        }
        
        PixelDraw.blitImage(g, image, 0, 0, width, height, frameOrder[ finalOrientation ], x, y, 0);
    }
    
    /**
     * Nearest-neighbour scales frame fid by the ratio width/height, reading one byte per source
     * pixel straight from pixelData, which matches the formatIndexed8 layout. Example: a 20x10
     * frame with width 1 and height 2 becomes 10x5. The returned array holds at least 5000 bytes,
     * so the real size is in scaledWidth and scaledHeight.
     */
    byte[] scaleFrame( int fid, int width, int height )
    {
        byte data[] = new byte[5000];
        if( pixelData == null || dataOffsets == null )
            return null;
        final int owidth = frameWidths[ fid ] & 0xFF;
        final int oheight = frameHeights[ fid ] & 0xFF;
        
        scaledWidth = width * owidth / height;
        scaledHeight = width * oheight / height;

        final byte[] source = pixelData;

        final int sourceIndex = dataOffsets[ fid ] & 0xFFFF;
        
        final int size = scaledWidth * scaledHeight;
        if( size > data.length )
        {
            data = new byte[ size ];
        }

        int oy = 0, ox = 0;
        int i;
        for( int y = 0; y < scaledHeight; y++ )
        {
            // Integer division picks the source row first and owidth turns it into that row's
            // start: y 3 with oheight 10 and scaledHeight 5 selects row 6.
            oy = y * oheight / scaledHeight * owidth;
            i = y * scaledWidth;
            for( int x = 0; x < scaledWidth; x++ )
            {
                ox = x * owidth / scaledWidth;
                data[ x + i ] = source[ sourceIndex + ox + oy ];
            }
        }
        return data;
    }
    
    /**
     * Decodes frame frameId through the current palette into PixelDraw.scratchBuffer from index
     * auxPixel, filling width*height entries, and returns that shared buffer, so the next decode
     * overwrites it. Returns null when pixel data is absent or released, or the current palette
     * slot is empty; formatUnused2 and unknown formats write nothing and return the buffer as it
     * was.
     */
    int[] decodeFrame( int frameId, int auxPixel)
    {
        if( pixelData == null || dataOffsets == null )
        {
            return null;
        }

        final int frameWidth = frameWidths[ frameId ] & 0xFF;
        final int frameHeight = frameHeights[ frameId ] & 0xFF;
        final int[] pixels = PixelDraw.scratchBuffer;
        final int[] palette = palettes[currentPaletteIndex];
        if(palette == null)
            return null;
        final byte[] source = pixelData;
        int pos = dataOffsets[ frameId ] & 0xFFFF;
        int count = auxPixel;
        int endCount = count + frameWidth * frameHeight;
        
        if( pixelFormat == SpriteSheet.formatBitPacked )
        {
            // low bits select the palette entry, high bits give the extra repeat count
            int repeat;
            while(count < endCount) {
                final int packedPixel = source[pos++] & 0xff;
                int pixel = palette[packedPixel&pixelMask];
                repeat = (packedPixel >> pixelShift);
                // The test repeat-- >= 0 runs repeat + 1 times: with pixelShift 4, byte 0x23
                // writes palette entry 3 three times.
                while(repeat-- >= 0) {
                    pixels[count++] = pixel;
                }
            }
        } else if ( pixelFormat == SpriteSheet.formatRle )
        {
            int l;
            int color;
            
            while( count < endCount )
            {
                l = source[ pos++ ] & 0xFF;
                // Bytes above 127 start a run: 0x85, 0x07 write palette entry 7 five times. A byte
                // up to 127 is itself the palette index of one pixel, so 0x07 alone writes entry 7
                // once; 0x80 consumes two bytes and writes nothing.
                if( l > 127 )
                {
                    color = palette[ source[ pos++ ] & 0xFF ];

                    l -= 128;
                    while( l-- > 0 )
                    {
                        pixels[ count ] = color;
                        count++;
                    }
                }
                else
                {
                    color = palette[ l ];
                    pixels[ count ] = color;
                    count++;
                }
            }
        }else if ( pixelFormat == SpriteSheet.formatUnused2) {
        }else if ( pixelFormat == SpriteSheet.formatIndexed8) {
            while( count < endCount ) 
            {
                pixels[ count++ ] = palette[ source[pos++ ]&0xff ];
            }
        } else 
        if ( pixelFormat == SpriteSheet.formatIndexed4 )
        {
            // Two pixels per byte, high nibble first.
            while( count < endCount ) 
            {
                pixels[count++] = palette[(source[pos]&0xf0)>>4];
                pixels[count++] = palette[(source[pos++]&0x0f)];
            }   
        }else if ( pixelFormat == SpriteSheet.formatIndexed2 ) {
            while( count < endCount ) 
            {
                // Four pixels per byte, highest bit pair first.
                pixels[count++] = palette[(source[pos]&0xc0)>>6];
                pixels[count++] = palette[(source[pos]&0x30)>>4];
                pixels[count++] = palette[(source[pos]&0x0c)>>2];
                pixels[count++] = palette[(source[pos++]&0x03)];
            }
        }else if ( pixelFormat == SpriteSheet.formatMono1 ) {
            while( count < endCount ) 
            {
                // Eight pixels per byte, most significant bit first, so bit 7 is the leftmost
                // pixel.
                pixels[count++] = palette[(source[pos]&0x80)>>7];
                pixels[count++] = palette[(source[pos]&0x40)>>6];
                pixels[count++] = palette[(source[pos]&0x20)>>5];
                pixels[count++] = palette[(source[pos]&0x10)>>4];
                pixels[count++] = palette[(source[pos]&0x08)>>3];
                pixels[count++] = palette[(source[pos]&0x04)>>2];
                pixels[count++] = palette[(source[pos]&0x02)>>1];
                pixels[count++] = palette[(source[pos++]&0x01)];
            }   
        }
        
        return pixels;
    }
    
    /**
     * Same decoding and buffer as decodeFrame, but stores palette indices instead of colors, so no
     * palette is needed; only pixelData and dataOffsets must still be loaded.
     */
    int[] decodeFrameRaw(int frameId, int auxPixel)
    {
        if( pixelData == null || dataOffsets == null )
        {
            return null;
        }

        final int frameWidth = frameWidths[ frameId ] & 0xFF;
        final int frameHeight = frameHeights[ frameId ] & 0xFF;
        final int[] pixels = PixelDraw.scratchBuffer;
        final byte[] source = pixelData;
        int pos = dataOffsets[ frameId ] & 0xFFFF;
        int count = auxPixel;
        int endCount = count + frameWidth * frameHeight;
        if( pixelFormat == SpriteSheet.formatBitPacked )
        {
            int repeat;
            while(count < endCount) {
                final int packedPixel = source[pos++] & 0xff;
                int pixel = packedPixel&pixelMask;
                repeat = (packedPixel >> pixelShift);
                while(repeat-- >= 0) {
                    pixels[count++] = pixel;
                }
            }
        } else if ( pixelFormat == SpriteSheet.formatRle )
        {
            int l;
            int color;
            
            while( count < endCount )
            {
                l = source[ pos++ ] & 0xFF;
                if( l > 127 )
                {
                    color = source[ pos++ ] & 0xFF;

                    l -= 128;
                    while( l-- > 0 )
                    {
                        pixels[ count ] = color;
                        count++;
                    }
                }
                else
                {
                    // A literal byte up to 127 is stored as the index itself.
                    color = l;
                    pixels[ count ] = color;
                    count++;
                }
            }
        }else if ( pixelFormat == SpriteSheet.formatUnused2) {
        }else if ( pixelFormat == SpriteSheet.formatIndexed8) {
            while( count < endCount ) 
            {
                pixels[ count++ ] = source[ pos++ ] & 0xff;
            }
        } else 
        if ( pixelFormat == SpriteSheet.formatIndexed4 )
        {
            while( count < endCount ) 
            {
                    pixels[count++] = ((source[pos]&0xf0)>>4);
                    pixels[count++] = ((source[pos++]&0x0f));
            }   
        }else if ( pixelFormat == SpriteSheet.formatIndexed2 ) {
            while( count < endCount ) 
            {
                    pixels[count++] = ((source[pos]&0xc0)>>6);
                    pixels[count++] = ((source[pos]&0x30)>>4);
                    pixels[count++] = ((source[pos]&0x0c)>>2);
                    pixels[count++] = ((source[pos++]&0x03));
            }
        }else if ( pixelFormat == SpriteSheet.formatMono1 ) {
            while( count < endCount ) 
            {
                pixels[count++] = ((source[pos]&0x80)>>7);
                pixels[count++] = ((source[pos]&0x40)>>6);
                pixels[count++] = ((source[pos]&0x20)>>5);
                pixels[count++] = ((source[pos]&0x10)>>4);
                pixels[count++] = ((source[pos]&0x08)>>3);
                pixels[count++] = ((source[pos]&0x04)>>2);
                pixels[count++] = ((source[pos]&0x02)>>1);
                pixels[count++] = ((source[pos++]&0x01));
            }   
        }
        return pixels;
    }
    
    /**
     * Applies the flips in place on pixels, so the caller's array ends up flipped, then blits it
     * through PixelDraw.blitPixels.
     */
    public static void drawPixels( Graphics g, int pixels[], int x, int y, int width, int height, int finalOrientation, boolean containsAlpha )
    {
        if( ( finalOrientation & flipVertical ) != 0 )
        {
            // rows are swapped through the spare area right after the image
            int pos = 0;
            // pixels must hold at least width*(height+1) entries; each step swaps row i with row
            // height-1-i through that spare row, and for odd heights the middle row stays put.
            for( int i = 0; i < height / 2; i++, pos += width )
            {
                System.arraycopy( pixels, pos, pixels, width * height, width );
                
                System.arraycopy(pixels, (width * height) - (i+1) * width, pixels, pos, width );
                
                System.arraycopy(pixels,
                        width * height, pixels, (width * height) - (i+1) * width, width );
            }
        }
            
        if( ( finalOrientation & flipHorizontal ) != 0 )
        {
            int startPos = 0;
            int endPos = width - 1;
            // Each row is reversed by swapping from both ends: width 5 swaps 0 with 4 and 1 with
            // 3, then startPos moves from 2 to 5 and endPos to 9 for the next row.
            int rowOffsetX = width / 2;
            for( int i = 0; i < height; i++ )
            {
                for( int j = 0; j < rowOffsetX; j++ )
                {
                    final int value = pixels[ startPos ];
                    pixels[ startPos++ ] = pixels[ endPos ];
                    pixels[ endPos-- ] = value;
                }

                startPos += width - rowOffsetX;
                endPos = startPos + width - 1;
            }
        }
        
        PixelDraw.blitPixels( g, pixels, 0, width, x, y, width, height, containsAlpha );
    }

    void setCurrentPalette( int paletteIndex )
    {
        currentPaletteIndex = paletteIndex;
    }
    
    int getCurrentPalette()
    {
        return currentPaletteIndex;
    }

    /**
     * At most 100 glyph positions per layout; being static, they are shared by all sheets and
     * valid only until the next layoutText.
     */
    static int []charX = new int[100];
    static int []charY = new int[100];
    static byte []charIndex = new byte[100];
    
    /**
     * charTables[PixelDraw.charsetIndex][byte] gives a glyph's tile index in planset 0.
     * textMetrics is used as: [0] gap after each glyph, [1] extra gap between lines, [2] line
     * height, [3] width of a space.
     */
    byte[][] charTables;
    short[] textMetrics;
    
    /**
     * -1 means from the start or to the end of the string; drawMultilineText sets them per line
     * and resets both afterwards.
     */
    static int lineStart = -1, lineEnd = -1;

    static void setTextRange( int start, int end )
    {
        lineStart = start;
        lineEnd = end;
    }
    
    /**
     * Measures str from start to end (exclusive) and records each glyph's position in charX, charY
     * and charIndex, setting textWidth, textHeight and charCount.
     */
    void layoutText( byte[] str, int start, int end )
    {
        textWidth = 0;
        textHeight = 0;
        
        int line_width = 0;
        int count = 0;

        int[] temp = new int[ 4 ];
        for( int i = start; i < end; i++ )
        {
            final int c = str[ i ] & 0xFF;
            // Only bytes above 0x20 are glyphs; space, newline and byte 12 are handled below, and
            // other control bytes are skipped.
            if( c > 0x20 )
            {
                final int index = charTables[PixelDraw.charsetIndex][ c ]&0xff;
                
                if( count < 100 )
                {
                    charX[ count ] = line_width;
                    charY[ count ] = textHeight;
                    charIndex[ count ] = (byte)index;
                    

                    count++;
                } else {
                    // Glyphs past 100 still add to the line width but get no position, so drawText
                    // does not draw them.
                    System.out.println("string index out of range : "+i);
                }
                // Flags 0 leaves bit 0x20 clear, so the glyph's width is its part union without
                // the tile offsets.
                computeTileBounds( temp, 0, index, 0, 0, 0 );
                
                // The advance is glyph width plus the gap: widths 5 and 6 with gap 1 place glyphs
                // at 0 and 6 and end the line at 13; the trailing gap is removed after the loop,
                // giving textWidth 12.
                line_width += temp[ 2 ] - temp[ 0 ] + textMetrics[ 0 ];
            }
            else if( c == 32 )
            {
                line_width += textMetrics[ 3 ];
            }
            else if( c == 10 ) //line end
            {
                if( line_width > textWidth )
                {
                    textWidth = line_width;
                }
                line_width = 0;
                
                // Each newline adds one line step and the end adds one line height: 2 lines of
                // height 10 with gap 2 give 12 + 10 = 22.
                textHeight += textMetrics[ 1 ] + textMetrics[ 2 ];
            }
            else if( c == 12 ) //palette switch, skip the digit
            {
                // Byte 12 is followed by a palette digit, which takes no width.
                i++;
            }
        }

        if( line_width > textWidth )
        {
            textWidth = line_width;
        }

        if(textWidth>0) textWidth -= textMetrics[ 0 ];

        textHeight += textMetrics[ 2 ];
        
        charCount = count;
    }

    void drawText( Graphics g, byte[] str, int tx, int ty, int anchor )
    {
        // These are the same bounds passed to layoutText, so the index here walks charX and charY
        // in the same order. Glyphs past charCount have no position and are not drawn.
        final int start = lineStart >= 0 ? lineStart : 0;
        final int end = lineEnd >= 0 ? lineEnd : str.length;
                
        layoutText( str, start, end );
        
        // The anchor bits shift the origin by the measured box: HCENTER with textWidth 40 moves tx
        // 100 to 80, while LEFT and TOP leave it.
        if( ( anchor & Graphics.RIGHT ) != 0 )
        {
            tx -= textWidth;
        }
        else if( ( anchor & Graphics.HCENTER ) != 0 )
        {
            tx -= textWidth >> 1;
        }
        
        if( ( anchor & Graphics.BOTTOM ) != 0 )
        {
            ty -= textHeight;
        }
        else if( ( anchor & Graphics.VCENTER ) != 0 )
        {
            ty -= textHeight >> 1;
        }
        
        int index = 0;
        
        for( int i = start; i < end; i++ )
        {
            if( ( str[ i ] & 0xFF ) == 0x0C ) //palette switch, next char is the palette digit
            {
                // The ASCII digit '2' selects palette 2. The switch stays in effect after the call
                // and changes which palette drawImage and decodeFrame use from then on.
                currentPaletteIndex = str[ i + 1 ] - '0';
                i++;
                
            }
            else if( ( str[ i ] & 0xFF ) > 0x20 && index < charCount )
            {
                // Glyphs use planset 0 with flags 0, so charX and charY place tile origins
                // directly.
                drawTile( g, 0, charIndex[ index ]&0xff, tx + charX[ index ], ty + charY[ index ], 0 );
                index++;
            }
        }
    }

    void drawMultilineText( Graphics g, byte[] str, int tx, int ty, int anchor )
    {
        int lines = 0;
        int len = str.length;
        // Up to 100 lines; the last entry is the string end.
        int []lineEnds = new int[100];
        for( int i = 0; i < len; i++ )
        {
            if( str[ i ] == 10 )
            {
                lineEnds[ lines++ ] = i;
            }
        }
        lineEnds[ lines++ ] = len;
        
        short height = textMetrics[ 2 ];
        short ysp = textMetrics[ 1 ];
        
        // Lines stack at height plus gap: 3 lines of height 10 with gap 2 give 34, and VCENTER
        // then moves ty up by 17.
        final int blockHeight = height * lines + ysp * ( lines - 1 );
        
        if( ( anchor & Graphics.BOTTOM ) != 0 )
        {
            ty -= blockHeight;
        }
        else if( ( anchor & Graphics.VCENTER ) != 0 )
        {
            ty -= blockHeight >> 1;
        }
        
        // The vertical anchor was already applied to the whole block. Each line keeps only its
        // horizontal bits and is drawn from the top.
        anchor = Graphics.TOP | ( anchor & ( Graphics.HCENTER | Graphics.LEFT | Graphics.RIGHT ) );
        
        for( int i = 0; i < lines; i++ )
        {
            // Each line starts just after the previous newline, so newline bytes fall outside
            // every line range.
            lineStart = i > 0 ? lineEnds[ i - 1 ] + 1 : 0;
            lineEnd = lineEnds[ i ];
            drawText( g, str, tx, ty + i * ( height + ysp ), anchor );
        }
        // Resetting restores whole-string ranges for later drawText calls.
        lineEnd = lineStart = -1;
    }

    /**
     * A negative stage returns the input array itself and stage 0 returns null; positive stages
     * return a new array, filled only for stage 4 and left zeroed for the others.
     */
    static int[] toGrayscale( int grayscaleStage, int[] pixels )
    {
        if( grayscaleStage < 0 )
        {
            return pixels;
        }
        if(grayscaleStage == 0) {
            return null;
        }
        final int[] result = new int[ pixels.length ];
        switch( grayscaleStage )
        {
            case 4:
                for( int i = 0; i < pixels.length; i++ )
                {
                    final int alpha = ( pixels[ i ] ) & 0xFF000000;
                    final int sum = ( ( ( pixels[ i ] & 0xFF0000 ) >> 16 ) )
                            +( ( pixels[ i ] & 0xFF ) )+( ( pixels[ i ] & 0xFF00 ) >> 8 );
                    // Example: 0xFF306090 sums 0x30 + 0x60 + 0x90 = 288, averaging 96 = 0x60,
                    // giving 0xFF606060 with alpha kept.
                    final int color = ( ( sum ) / 3 ) & 0xFF;
                    result[ i ] = alpha | color << 16 | color << 8 | color;
                }
                break;
            default:
                break;
        }

        return result;
    }
    
}
