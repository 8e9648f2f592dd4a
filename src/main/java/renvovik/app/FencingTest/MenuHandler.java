/*
 * Builds the options menu and answers selections according to the current screen's name.
 * createMenu adds seven items whose ids run from 0 to 3. onMenuItemSelected finishes the activity
 * only for id 0 on the MainMenu screen. Other listed ids on MainMenu or PantallaTest are consumed
 * with no action, and anything else returns false.
 */
package renvovik.app.FencingTest;

import android.view.Menu;
import android.view.MenuItem;

import renvovik.app.framework.Screen;

/**
 * Centralized point to manage the game's menus.
 */
public class MenuHandler
{

    private TestReaccion activity;
    private Menu menu;

    public MenuHandler(TestReaccion activity)
    {
        this.activity = activity;
    }

    public void createMenu(Menu menu)
    {
        this.menu = menu;

        // Qwerty mode makes the letters set below act as the item shortcuts.
        menu.setQwertyMode(true);
        MenuItem item1 = menu.add(0, 0, 0, "Ataque");
        {
            item1.setAlphabeticShortcut('a');
        }

        MenuItem item2 = menu.add(0, 1, 1, "Item 2");
        {
            item2.setAlphabeticShortcut('b');
        }

        MenuItem item3 = menu.add(0, 2, 2, "Item 3");
        {
            item3.setAlphabeticShortcut('c');
        }

        MenuItem item4 = menu.add(0, 3, 3, "Item 4");
        {
            item4.setAlphabeticShortcut('d');
        }

        // These three reuse id 3 and order 3, so each is handled exactly like Item 4.
        menu.add(0, 3, 3, "Item 5");
        menu.add(0, 3, 3, "Item 6");
        menu.add(0, 3, 3, "Item 7");
    }
    public boolean onMenuItemSelected(MenuItem item)
    {
        Screen screen = activity.getCurrentScreen();

        // The name comes from the screen's getName, matching MainMenuScreen's "MainMenu".
        if (screen.getName().equals("MainMenu"))
        {
            switch (item.getItemId())
            {
                case 0:
                    activity.finish();
                    return true;
                case 1:
                    return true;
                case 2:
                    return true;
                case 3:
                    return true;
                case 4:
                    return true;
                case 5:
                    return true;
                case 6:
                    return true;
            }
        }
        else if (screen.getName().equals("PantallaTest"))
        {
            switch (item.getItemId())
            {

                case 0:
                    return true;
                case 1:
                    return true;
                case 2:
                    return true;
                case 3:
                    return true;
                case 4:
                    return true;
                case 5:
                    return true;
                case 6:
                    return true;
            }
        }
        return false;
    }


    // Adds the exit item while the main menu is showing.
    public void addExitItem(Menu menu)
    {
        menu.setQwertyMode(true);

        Screen screen= activity.getCurrentScreen();

        // The exit item is added only on the main menu; its id 0 is the one onMenuItemSelected
        // maps to finish.
        if (screen.getName().equals("MainMenu"))
        {
            MenuItem exit = menu.add(0, 0, 0, "Salir a Android");
            exit.setAlphabeticShortcut('a');
        }

    }
}
