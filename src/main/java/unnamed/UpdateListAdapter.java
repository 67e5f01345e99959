/*
 * List adapter that shows locally stored app updates, with buttons to install one, toggle its news
 * panel, and ignore or restore it. The constructor injects dependencies and then loads the
 * non-ignored updates. buildView reuses rows through ViewHolder and fetches each update's news
 * from the database once. It shows the first news entry in the installer's language. Ignoring or
 * restoring flips the flag, saves the entity and reloads with the filter last passed to reload.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvovia.comet.emu.pro.R;
import com.telvovia.stbemu.core.db.impl.models.DBUpdateDao;
import com.telvovia.stbemu.core.db.impl.models.DBUpdateNewsDao;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.Query;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public final class UpdateListAdapter extends ArrayAdapter<AppUpdate> {

    /**
     * Filled by the component injection in the constructor; reload reads store, so injection has
     * to happen before the first reload.
     */
    public UpdateInstaller installer;
    public Context context;
    public int layoutRes;
    public DatabaseSession store;
    /**
     * Last filter passed to reload, reused by onIgnoreClick so toggling an item keeps the current
     * view mode.
     */
    public boolean showIgnored = false;

    public UpdateListAdapter(Context context, int layoutResource) {
        super(context, layoutResource);
        this.layoutRes = layoutResource;
        this.context = context;

        AppContext.component.inject(this);

        reload(false);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return buildView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildView(position, convertView, parent);
    }

    /**
     * Serves both getView and getDropDownView. With a null convertView a row is inflated and its
     * child views are cached in a ViewHolder tag; otherwise the holder is read back from the tag.
     * The layout must contain all seven ids, and context must be an Activity or the cast throws
     * ClassCastException.
     */
    public final View buildView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = ((Activity) context).getLayoutInflater().inflate(layoutRes, parent, false);

            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.update_item_name);
            holder.sizeView = (TextView) convertView.findViewById(R.id.update_item_size);
            holder.timestampView = (TextView) convertView.findViewById(R.id.update_item_timestamp);
            holder.installButton = (TextView) convertView.findViewById(R.id.btn_install_update);
            holder.infoButton = (TextView) convertView.findViewById(R.id.btn_show_update_info);
            holder.ignoreButton = (TextView) convertView.findViewById(R.id.btn_ignore_update);
            holder.newsView = (TextView) convertView.findViewById(R.id.app_update_news);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AppUpdate update = getItem(position);
        holder.nameView.setText(update.version_name);
        holder.sizeView.setText(context.getString(R.string.app_update_size,
                AppDialogs.formatFileSize(update.update_size.intValue(), true)));
        holder.timestampView.setVisibility(View.GONE);

        // The listener is replaced on each bind and toggles on the panel's current visibility, so
        // it stays correct after a reset below; focus is put back on the button after its label
        // changes.
        holder.infoButton.setOnClickListener((v) -> {
            if (holder.newsView.getVisibility() == View.GONE) {
                holder.infoButton.setText(context.getString(R.string.app_update_action_hide_info));
                holder.newsView.setVisibility(View.VISIBLE);
            } else {
                holder.infoButton.setText(context.getString(R.string.app_update_action_show_info));
                holder.newsView.setVisibility(View.GONE);
            }

            holder.infoButton.requestFocus();
        });

        final String lang = installer.getLanguage();
        String changelogFormat = context.getString(R.string.app_update_changelog);

        // Load the news of this update once and keep them on the entity
        if (update.dbNews == null) {
            DaoSession daoSession = update.daoSession;
            // A detached entity has no session to query, so binding fails with DaoException
            // instead of showing the fallback text.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBUpdateNewsDao newsDao = daoSession.updateNewsDao;
            long updateId = update.id;
            // The query is built once per DAO under its lock. Its eq(null) placeholder becomes
            // parameter 0, which is set to this update's id on the forCurrentThread copy, so
            // threads never share parameter values.
            synchronized (newsDao) {
                if (newsDao.updateNewsQuery == null) {
                    EntityQueryBuilder queryBuilder = new EntityQueryBuilder<>(newsDao);
                    queryBuilder.where(DBUpdateNewsDao.Properties.UpdateId.eq(null));
                    newsDao.updateNewsQuery = queryBuilder.build();
                }
            }
            Query<UpdateNews> query = newsDao.updateNewsQuery.forCurrentThread();
            query.setParameter(0, updateId);
            List<UpdateNews> newsList = query.list();
            // Second null check under the entity's lock keeps any list another thread stored
            // first.
            synchronized (update) {
                if (update.dbNews == null) {
                    update.dbNews = newsList;
                }
            }
        }

        // Text of the first news entry in the current language, if there is one
        ElementStream newsStream = ElementStream.of(update.dbNews);
        Predicate<UpdateNews> sameLanguage = (news) -> news.lang.equals(lang);
        FilterIterator filteredNews = new FilterIterator<>(newsStream.iterator, sameLanguage);
        // Only the first match is used. For example, with entries in en, de and en and language
        // en, the first en text fills the format; with no match, the not-available string does.
        Iterator newsTexts = new MappingIterator<>(filteredNews, NewsTextMapper.INSTANCE);
        OptionalValue firstText;
        if (newsTexts.hasNext()) {
            firstText = new OptionalValue<>(newsTexts.next());
        } else {
            firstText = OptionalValue.EMPTY;
        }
        holder.newsView.setText(String.format(changelogFormat,
                firstText.orElse(context.getString(R.string.app_update_news_not_available))));

        // Collapsed, with its show-info label, on every bind so a recycled row does not keep the
        // previous item's news open.
        holder.newsView.setVisibility(View.GONE);
        holder.infoButton.setText(context.getString(R.string.app_update_action_show_info));

        // The label shows the action a click will take: restore for an ignored update, ignore
        // otherwise.
        if (update.is_ignored) {
            holder.ignoreButton.setText(context.getString(R.string.app_update_action_restore));
        } else {
            holder.ignoreButton.setText(context.getString(R.string.app_update_action_ignore));
        }

        holder.ignoreButton.setOnClickListener((v) -> onIgnoreClick(update, v));
        holder.installButton.setOnClickListener((view) -> onInstallClick(update, view));

        return convertView;
    }

    public void onInstallClick(AppUpdate update, View view) {
        try {
            // Installs by entity id; an InstallException is only logged and the row stays as it
            // is.
            installer.startUpdate(context, update.id);
        } catch (InstallException e) {
            Logger.error(e);
        }
    }

    /**
     * Allows to ignore the update forever or restore it
     */
    public void onIgnoreClick(AppUpdate update, View view) {
        // Example: with showIgnored false, an update goes from false to true, is saved, and then
        // disappears from the list on reload; in show-all mode it stays and its label changes to
        // restore.
        update.is_ignored = !update.is_ignored; // Reverse
        store.save(update);

        reload(showIgnored);
    }

    /**
     * Clears the list, refills it and then notifies the view. The filtered branch casts store to
     * DatabaseSessionImpl, which throws ClassCastException if the injected store is of another
     * type.
     */
    public void reload(boolean showIgnored) {
        this.showIgnored = showIgnored;

        clear();

        if (showIgnored) { // Show all updates including ignored
            addAll(store.loadAll(AppUpdate.class));
        } else { // Exclude ignored
            addAll(((DatabaseSessionImpl) store).loadWhere(AppUpdate.class,
                    DBUpdateDao.Properties.Is_ignored.eq(false)));
        }

        notifyDataSetChanged();
    }

    /**
     * Caches a row's child views in the row's tag so rebinding skips findViewById.
     */
    public static class ViewHolder {
        public TextView nameView;
        public TextView sizeView;
        public TextView timestampView;
        public TextView installButton;
        public TextView infoButton;
        public TextView ignoreButton;
        public TextView newsView;
    }
}
