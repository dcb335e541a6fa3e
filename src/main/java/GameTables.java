// Tables that DriverConstants and ScreenLayout size their spans and layout from.
interface GameTables
{
    // Ten entries, so DriverConstants.spanB is 10.
    int[] entryTable = new int[10];
    int[] groupTable = new int[0];

    // One 26-pixel title entry, which ScreenLayout.titleX centres on the 320-pixel width.
    String[] titleText = { GameConfig.GAME_TITLE };

    int dialogWidth = ScreenLayout.boxWidth;
}
