package ru.britedor.database;

import android.content.Intent;
import android.view.View;

// Реализация слушателя для поля с предметами, имеющими такое же имя для другого оружия
class SameItemClickListener implements View.OnClickListener {

    final ItemFragment fragment;

    SameItemClickListener(ItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The card tag holds an int id; toString and then parseInt turn it back, so a non-numeric
        // tag throws NumberFormatException.
        Intent itemActivity = new Intent(fragment.activity, ItemActivity.class);
        // определение идентификатора предмета по тэгу поля
        itemActivity.putExtra("id", Integer.parseInt(view.getTag().toString()));
        fragment.startActivity(itemActivity);
    }

}
