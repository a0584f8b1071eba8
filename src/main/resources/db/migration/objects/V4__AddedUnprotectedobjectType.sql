ALTER TABLE unprotected_object ADD COLUMN type VARCHAR(32);
