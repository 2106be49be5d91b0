/*
 * Configures Glide's memory caches. Glide calls applyOptions while it builds its singleton and
 * calls registerComponents once that instance exists, so the cache sizes chosen here are set
 * before the memory category is raised.
 */
package cn.belrafen.cinema.view.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

public class CustomGlideModul implements GlideModule {

    private int CACHE_SIZE = 1024 * 1024 * 80;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //将内存管理融入glide
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        // The calculator derives default sizes from the device's memory and screen; the 0.8 factor
        // and int cast then truncate, e.g. 10,000,001 bytes becomes 8,000,000.
        int memoryCacheSize = calculator.getMemoryCacheSize();
        int bitmapPoolSize = calculator.getBitmapPoolSize();

        //设置view缓存
        builder.setMemoryCache(new LruResourceCache((int) (0.8 * memoryCacheSize)));
        //设置bitmap缓存
        builder.setBitmapPool(new LruBitmapPool((int) (0.8 * bitmapPoolSize)));

    }



    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // HIGH multiplies the maximum sizes of the memory cache and bitmap pool by Glide's
        // category factor, so at runtime they can exceed the 80 percent limits set in
        // applyOptions.
        glide.setMemoryCategory(MemoryCategory.HIGH);//缓存级别
    }
}
