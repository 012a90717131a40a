/*
 * Builds its product once at construction from the subclass's IProduct via a Factory; getProduct
 * returns it or null.
 */
package com.vellemex.ecgapplication.utils.pattern;

/**
 * 生产管理者实现父类
 */
public abstract class ProductManagerImp<T> implements ProductManager<T> {

    private T product;

    protected ProductManagerImp() {
        initFactory();
    }

    /**
     * Called from the constructor, before subclass field initializers run, so it must not depend
     * on subclass instance fields.
     */
    protected abstract IProduct getIProductMaterial();

    private void initFactory() {
        setFactory(getIProductMaterial());
    }

    @Override
    public T getProduct() {
        if (product != null) {
            return product;
        }
        return null;
    }

    @Override
    public void setFactory(IProduct f) {
        if (f != null) {
            T t1 = (T) new Factory(f).getProduct();
            if (t1 != null) {
                product = t1;
            }
        }
    }
}
