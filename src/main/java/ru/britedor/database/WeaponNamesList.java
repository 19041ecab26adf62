/*
 * Builds five fixed lists of English weapon names: pistols (10), heavy (6), SMGs (6), rifles (11)
 * and knives (10). Positions 0 to 4 match the pistols, heavy, smg, rifles and knifes cases in
 * DrawerItemSelectedListener, so reordering the add calls would change which names each drawer
 * entry shows.
 */
package ru.britedor.database;

import java.util.ArrayList;

class WeaponNamesList extends ArrayList<String[]> {
    final MainActivity activity;

    WeaponNamesList(MainActivity f) {
        super();
        activity = f;
        String[] mainWeapons = new String[] {"P2000", "USP-S", "Glock-18", "Desert Eagle",
                "R8 Revolver", "P250", "Five-SeveN", "Tec-9", "CZ75-Auto", "Dual Berettas"};
        add(mainWeapons);
        String[] heavyWeapons = new String[] {"Negev", "M249", "Sawed-Off", "MAG-7",
                "XM1014", "Nova"};
        add(heavyWeapons);
        String[] smgWeapons = new String[] {"P90", "PP-Bizon", "UMP-45", "MP9",
                "MP7", "MAC-10"};
        add(smgWeapons);
        String[] mainRifles = new String[] {"AWP", "AK-47", "M4A4", "M4A1-S",
                "FAMAS", "Galil AR", "AUG", "SG 553", "SSG 08", "SCAR-20",
                "G3SG1"};
        add(mainRifles);
        String[] knifes = new String[] {"Bowie Knife", "Shadow Daggers", "Falchion Knife", "Butterfly Knife",
            "Huntsman Knife", "M9 Bayonet", "Karambit", "Bayonet", "Gut Knife", "Flip Knife"};
        add(knifes);
    }

}
