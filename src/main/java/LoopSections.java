// Loop section ids and their display names.
interface LoopSections
{
    int sectionMain = 0;
    int sectionGame = 1;
    int sectionInput = 2;
    int sectionTop = 3;
    int sectionSide = 4;
    int sectionFront = 5;
    int sectionInterface = 6;
    int maxSections = 16;

    /**
     * Seven names for ids 0 to 6, in the order of the section constants; maxSections is 16, so
     * indexing with 7 to 15 throws ArrayIndexOutOfBoundsException.
     */
    String[] sectionNames =
    {
        "MAIN LOOP",
        "GAME LOOP",
        "HANDLE INPUTS",
        "UPDATE AND DRAW TOP VIEW",
        "UPDATE AND DRAW SIDE VIEW",
        "UPDATE AND DRAW FRONT VIEW",
        "DRAW INTERFACE"
    };
}
